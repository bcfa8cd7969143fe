package feature.referencepage

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.dictionary.model.FooterData
import app.dictionary.model.ReferencePageUiState
import app.premium.ads.PanelController
import com.caltavik.caltavik.app.util.areNotificationsEnabled2
import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexViewModel
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import com.caltavik.caltavik.model.ad.AdInfo
import webview.navigation.WebViewNavigator
import ui.theme.ThemeAccessor
import ads.AdBidder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Renders one pager page as a lazy feed. Returns before composing anything when there is no
 * content for pageIndex.
 */
@Composable
internal fun PagerScope.ReferencePagerPageContent(
    currentPageIndex: Int,
    context: Context,
    model: ReferencePageViewModel,
    uiState: State<ReferencePageUiState>,
    zenveRexViewModel: ZenveRexViewModel,
    configuration: Configuration,
    selectedContextLanguageSegmentInLorleLin: MutableIntState,
    isTabRedesignForDictionaryScreenEnabled: Boolean,
    topAdsBidder: AdBidder<*>,
    middleAdsBidder: AdBidder<*>,
    bottomAdsBidder: AdBidder<*>,
    outstreamAdsBidder: AdBidder<*>,
    footerData: FooterData,
    adTargetingInfoState: State<*>,
    adInfo: AdInfo,
    interstitialAdsBidder: AdBidder<*>,
    nativeAdsBidder: AdBidder<*>,
    pagerState: PagerState,
    navController: NavHostController,
    premiumState: State<*>,
    isConnectedState: State<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    isInterstitialAdEnabledState: State<Boolean>,
    shouldLeaveAppOnBackPressedState: State<Boolean>,
    shouldLeaveAppState: State<Boolean>,
    webViewNavigator: WebViewNavigator,
    panelController: PanelController,
    pageIndex: Int,
) {
    val currentPageInfo = getPageInfo(uiState)
    // Nothing is shown for a page without content
    val pageInfo = remember(currentPageInfo, currentPageIndex, pageIndex) {
        // Reads uiState again rather than reusing currentPageInfo. currentPageInfo serves only as
        // a key, so the cached value is recomputed when it changes.
        pageContentAt(getPageInfo(uiState), currentPageIndex, pageIndex)
    } ?: return
    // Keyed only on currentPageIndex, so a new pageInfo at the same index keeps the earlier
    // possibleResults.
    val specialResults =
        remember(currentPageIndex) { pageInfo.possibleResults }
    val isNotificationEnabled =
        remember(context) { areNotificationsEnabled2(context) }
    val showConjugationsState by
        model.showConjugationsState.collectAsStateWithLifecycle()
    // True only for a word-of-the-day entry where notifications are off or conjugations are not
    // being shown.
    val hasTriedToShowConjugations =
        remember(isNotificationEnabled, currentPageInfo, showConjugationsState) {
            (!isNotificationEnabled || !showConjugationsState) == true &&
                getPageInfo(uiState)?.isRalteToEntry == true
        }
    val headword = remember(pageInfo) { pageInfo.headword }
    val preloadedDefinition = remember(pageInfo) { pageInfo.firstQuickDef }
    val preloadedConjugations = remember(pageInfo) { pageInfo.secondQuickDef }
    // Past index 1, only current page 0 counts as a text entry; otherwise a non-Spanish headword
    // does. For example, pageIndex 2 with currentPageIndex 0 gives true.
    val isTextEntry =
        remember(pageIndex, headword) { if (pageIndex > 1) currentPageIndex == 0 else !headword.isSpanish() }
    // Restarts whenever isTextEntry flips. collectLatest cancels an unfinished add/remove when a
    // newer signal arrives.
    LaunchedEffect(isTextEntry) {
        coroutineScope {
            launch {
                model.shouldRecomposeWhenReturningFromVocabUI.collectLatest {
                    model.addOrRemoveHeadword(
                        isTextEntry,
                        zenveRexViewModel.reversoIdFlow.value,
                        headword,
                    )
                }
            }
        }
    }
    // Runs once per entry into composition, so later locale or page changes do not re-apply this
    // selection.
    LaunchedEffect(key1 = Unit) {
        // Only the first configured locale is checked.
        val currentLanguage: String? = configuration.getLocales().get(0).getLanguage()
        coroutineScope {
            if (!isTextEntry &&
                getPageInfo(uiState)?.first == "phrase" &&
                currentLanguage == "en"
            ) {
                // A phrase page that is not a text entry, under an English UI, defaults to the
                // Spanish-only segment.
                selectedContextLanguageSegmentInLorleLin.intValue =
                    ReferencePageViewModel.SpanishOnlyId
            }
        }
    }
    // zIndex 4 draws the feed above siblings with a lower z index.
    LazyColumn(
        modifier =
            Modifier.testTag("referencePageFeed")
                .fillMaxSize()
                .background(ThemeAccessor.colorScheme.background)
                .zIndex(4f),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            ExtractedReferencePageContentSection(
                pageIndex,
                isInitialLoad = hasTriedToShowConjugations,
                isDefaultPageForSessionFromDeeplink = specialResults,
                pageInfo = pageInfo,
                model = model,
                isTextEntry = isTextEntry,
                isTabRedesignForDictionaryScreenEnabled =
                    isTabRedesignForDictionaryScreenEnabled,
                currentPageIndex = currentPageIndex,
                topAdsBidder = topAdsBidder,
                middleAdsBidder = middleAdsBidder,
                bottomAdsBidder = bottomAdsBidder,
                outstreamAdsBidder = outstreamAdsBidder,
                footerData = footerData,
                adTargetingInfoState = adTargetingInfoState,
                adInfo = adInfo,
                interstitialAdsBidder = interstitialAdsBidder,
                nativeAdsBidder = nativeAdsBidder,
                pagerState = pagerState,
                isNotificationsEnabled = isNotificationEnabled,
                navController = navController,
                premiumState = premiumState,
                isConnectedState = isConnectedState,
                headword = headword,
                preloadedDefinition = preloadedDefinition,
                preloadedConjugations = preloadedConjugations,
                keyboardController = keyboardController,
                zenveRexViewModel = zenveRexViewModel,
                context = context,
                uiState = uiState,
                isInterstitialAdEnabledState = isInterstitialAdEnabledState,
                shouldLeaveAppOnBackPressedState = shouldLeaveAppOnBackPressedState,
                shouldLeaveAppState = shouldLeaveAppState,
                webViewNavigator = webViewNavigator,
                panelController = panelController,
            )
        },
    )
}
