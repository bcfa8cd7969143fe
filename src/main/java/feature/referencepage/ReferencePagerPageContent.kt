/*
 * Renders one pager page of the reference screen. It resolves the page's content from the UI state
 * and returns without emitting anything when there is none. It then derives remembered values such
 * as the headword, the quick definitions, a text-entry flag and a banner flag. Two launched
 * effects start word loading and orientation syncing, and a full-size LazyColumn receives
 * everything through ReferenceLazyColumnContent.
 */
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
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import androidx.navigation.NavHostController
import app.dictionary.model.FooterData
import app.dictionary.model.ReferencePageUiState
import app.premium.ads.PanelController
import androidx.core.app.NotificationManagerCompat
import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexViewModel
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import com.caltavik.caltavik.model.ad.AdInfo
import webview.navigation.WebViewNavigator
import ui.theme.ThemeAccessor
import ads.AdBidder
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
internal fun PagerScope.ReferencePagerPageContent(
    currentPageIndex: Int,
    context: Context,
    model: ReferencePageViewModel,
    uiState: State<ReferencePageUiState?>,
    zenveRexViewModel: ZenveRexViewModel,
    configuration: Configuration,
    selectedContextLanguageSegmentInLorleLin: MutableIntState,
    isTabRedesignForDictionaryScreenEnabled: Boolean,
    topAdsBidder: AdBidder,
    middleAdsBidder: AdBidder,
    bottomAdsBidder: AdBidder,
    outstreamAdsBidder: AdBidder,
    footerData: FooterData,
    adTargetingInfoState: State<Boolean>,
    adInfo: AdInfo,
    interstitialAdsBidder: AdBidder,
    nativeAdsBidder: AdBidder,
    pagerState: PagerState,
    navController: NavHostController,
    isPlayingState: State<Boolean>,
    isConnectedState: State<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    isInterstitialAdEnabledState: State<Boolean>,
    shouldLeaveAppOnBackPressedState: State<Boolean>,
    shouldLeaveAppState: State<Boolean>,
    webViewNavigator: WebViewNavigator,
    panelController: PanelController,
    pageIndex: Int,
) {
    // Read once and used as a remember key, so a new UI state value resolves the page again and
    // recomputes the banner flag.
    val currentPageInfo = uiState.value
    // Nothing is shown for a page without content
    val pageInfo = remember(currentPageInfo, currentPageIndex, pageIndex) {
        // Keyed on the state and on both indices, so a state update or a change of either index
        // resolves the page again.
        resolvePageForLanguage(uiState.value, pageIndex, currentPageIndex)
    } ?: return
    // Keyed on pageInfo, so a new pageInfo at the same index brings its own possibleResults.
    val specialResults =
        remember(pageInfo) { pageInfo.possibleResults }
    // Read again on each resume, e.g. after notifications were turned on in the system settings.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    // The result also sets showPlayerControls for the list content below.
    val isNotificationEnabled =
        remember(context, lifecycleState) { NotificationManagerCompat.from(context).areNotificationsEnabled() }
    // Collection pauses while the lifecycle is below STARTED, so this flag can trail the flow
    // until the page is started again.
    val showConjugationsState by
        model.notificationsPromptDismissed.collectAsStateWithLifecycle()
    // Passed down as a State without reading its value here, so player updates do not recompose
    // this function.
    val playerState = model.stateFlow.collectAsStateWithLifecycle()
    // True only when notifications are off or the prompt is not dismissed, and isRalteToEntry is
    // true. For example, with notifications on and the prompt dismissed the result is false at
    // once; with notifications off and a null UI state it is also false.
    val hasTriedToShowConjugations =
        remember(isNotificationEnabled, currentPageInfo, showConjugationsState) {
            (!isNotificationEnabled || !showConjugationsState) == true &&
                uiState.value?.isRalteToEntry == true
        }
    // These three values come from the same pageInfo, so they change together whenever the
    // resolved page changes.
    val headword = remember(pageInfo) { pageInfo.headword }
    val preloadedDefinition = remember(pageInfo) { pageInfo.firstQuickDef }
    val preloadedConjugations = remember(pageInfo) { pageInfo.secondQuickDef }
    // Pages past index 1 count as text entries only while currentPageIndex is 0. Pages 0 and 1
    // follow the headword, so a Spanish headword gives false.
    val isTextEntry =
        remember(pageIndex, headword) { if (pageIndex > 1) currentPageIndex == 0 else !headword.isSpanish }
    // Restarts whenever isTextEntry flips: loads the page's phrases and the word's translations for
    // the add-to-list dialog.
    LaunchedEffect(isTextEntry) {
        // The effect object is built and invoked inside the effect's coroutine, which is cancelled
        // when the page leaves composition.
        AddWordEffect(model, isTextEntry, zenveRexViewModel, headword)()
    }
    // Runs once per entry into composition: records a new orientation or reselects the stored tab.
    LaunchedEffect(key1 = Unit) {
        // Captures isTextEntry from the first composition because the key is Unit, while uiState
        // is passed as a State so its current value can be read.
        OrientationSyncEffect(
            configuration,
            model,
            isTextEntry,
            selectedContextLanguageSegmentInLorleLin,
            uiState,
        )()
    }
    // UI tests look the feed up by its test tag, and zIndex 4 draws it above siblings that have a
    // lower z-index. The content object serves as the LazyListScope builder.
    LazyColumn(
        modifier =
            Modifier.testTag("referencePageFeed")
                .fillMaxSize()
                .background(ThemeAccessor.colorScheme.background)
                .zIndex(4f),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = ReferenceLazyColumnContent(
            tabCount = currentPageIndex,
            showWordOfDayBanner = hasTriedToShowConjugations,
            possibleResults = specialResults,
            uiDetails = pageInfo,
            viewModel = model,
            showBadge = isTextEntry,
            isCompact = isTabRedesignForDictionaryScreenEnabled,
            pageIndex = pageIndex,
            topAdBidder = topAdsBidder,
            altTopAdBidder = middleAdsBidder,
            sideAdBidder = bottomAdsBidder,
            altSideAdBidder = outstreamAdsBidder,
            footerData = footerData,
            audioEnabledState = adTargetingInfoState,
            adInfo = adInfo,
            headerAdBidder = interstitialAdsBidder,
            altHeaderAdBidder = nativeAdsBidder,
            pagerState = pagerState,
            showPlayerControls = isNotificationEnabled,
            navController = navController,
            isPlayingState = isPlayingState,
            isConnectedState = isConnectedState,
            headword = headword,
            definition = preloadedDefinition,
            definition1 = preloadedConjugations,
            keyboardController = keyboardController,
            addWordViewModel = zenveRexViewModel,
            context = context,
            selectedTabState = uiState,
            playerState = playerState,
            connectionState = isConnectedState,
            adState = shouldLeaveAppOnBackPressedState,
            webViewNavigator = webViewNavigator,
            panelController = panelController,
        ),
    )
}
