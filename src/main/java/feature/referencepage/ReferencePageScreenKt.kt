/*
 * Builds the dictionary reference screen: it collects the view model's page, ad, premium,
 * playback, loading and connectivity flows, wraps everything in a search-bar container, and shows
 * a progress spinner, nothing, or a one- or two-page pager of language directions. Lifecycle start
 * and stop events drive the view model's initialize and release calls, and a coroutine tied to the
 * CREATED state runs ReferenceEffectScope with the snackbar host. Premium users get camera or
 * audio permission requests from the search bar, while others are sent to a marketing destination.
 * A snackbar host turns a comma-separated message into a word-added-to-list banner, and
 * resolvePageForLanguage maps a pager page to its language section.
 */
package feature.referencepage

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import app.lordavo.nav.requestPermissionIfNeeded
import app.navigation.PremiumFeatureMarketingDestination
import app.textfx.ComposeLocalKeys
import app.textfx.ScreenBreakpoints
import ads.AdBidder
import ads.createAdInfo
import ads.randomDisplayString
import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexViewModel
import zenverex.WordAddedToListSnackBar
import app.dictionary.model.FooterData
import app.dictionary.model.LanguageUiDetails
import app.dictionary.model.ReferencePageUiState
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import com.caltavik.caltavik.model.ad.AdUnit
import com.caltavik.caltavik.model.ad.PremiumLabel
import com.caltavik.caltavik.model.ad.PremiumLabelPosition
import languagepage.SelectedLanguagePage as LanguageDirection
import premium.marketing.MarketingTranslationType
import ui.theme.ThemeAccessor
import webview.navigation.WebViewNavigator

/**
 * Wires the screen's state, effects and callbacks; the navController argument is used under the
 * name includeOptionsMenu for every navigation, permission action and back press below.
 */
@Composable
fun ReferencePageScreen(navController: NavHostController, webViewDestinationsNavController: WebViewNavigator, viewModel: ReferencePageViewModel, zenveRexViewModel: ZenveRexViewModel) {
    val context = LocalContext.current
    val panelController = ComposeLocalKeys.localPanelController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val includeOptionsMenu = navController

    val keyboardController = LocalSoftwareKeyboardController.current
    val layoutConfig = LocalConfiguration.current
    val layoutMode = layoutConfig.screenWidthDp.dp
    val layoutBreakpoint = ScreenBreakpoints.largeScreenMinWidth
    // True when the current width in dp reaches the large-screen breakpoint, so a 700dp width
    // against a 600dp breakpoint gives true; it is recomputed when the configuration object
    // changes and does not read the orientation field.
    val isLandscape = remember(layoutConfig) { layoutMode >= layoutBreakpoint }

    // Seeded once from the configuration's orientation and kept across recreation by
    // rememberSaveable; nothing in this function updates it afterwards.
    val orientation = rememberSaveable { mutableIntStateOf(layoutConfig.orientation) }

    val adsState = viewModel.adsState.collectAsStateWithLifecycle()
    val isConnected = viewModel.isConnected.collectAsStateWithLifecycle()

    val pageInfoState = viewModel.uiState.collectAsStateWithLifecycle()
    val pageInfo by pageInfoState

    val premiumStateFlow = viewModel.isPremium
    val isPremiumState = premiumStateFlow.collectAsStateWithLifecycle()
    val isPremium by isPremiumState
    val isPlaying = viewModel.isPlaying.collectAsStateWithLifecycle()
    val isLoading = viewModel.isLoadingFlow.collectAsStateWithLifecycle()
    // Starts as false until the flow emits, so the panel-expanding effect below does nothing on
    // the first frame.
    val showDefinitionsOnly by viewModel.shouldShowPrompt.collectAsStateWithLifecycle(initialValue = false)
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on context, so the random display string is picked once and stays the same across
    // recompositions.
    val premiumLabel = remember(context) {
            PremiumLabel(
                context.randomDisplayString(),
                PremiumLabelPosition.Bottom
            )
        }

    // 2 = both directions, 1 = a single direction, 0 = nothing to show
    val pager = remember(pageInfo) {
        // Safe calls make both sections read as null when pageInfo itself is null, giving 0; only
        // enToEs present gives 1, and both present gives 2.
        when {
            pageInfo?.enToEs != null && pageInfo?.esToEn != null -> 2
            pageInfo?.enToEs == null && pageInfo?.esToEn == null -> 0
            else -> 1
        }
    }
    val selectedLanguagePage = remember(pageInfo) {
        // SpanishToEnglish starts the pager on page 1; any other direction, including a null
        // pageInfo, starts it on page 0.
        when (pageInfo?.selectedLanguagePage) {
            LanguageDirection.SpanishToEnglish -> 1
            else -> 0
        }
    }

    // Keyed only on context, so the header ad info keeps the isLandscape value from when it was
    // first built.
    val topAdInfo = remember(context) { context.createAdInfo(AdUnit.Header, isLandscape) }
    val middle2AdData =
        remember {
            // Remembered without keys, so this AdData is built once and keeps the first
            // isLandscape value; tapping its label records the label and collapses the panel.
            AdData(
                adInfo = context.createAdInfo(AdUnit.Middle2, isLandscape),
                doesGdprApply = viewModel.gdprApplies,
                gdprString = viewModel.tcString,
                label = premiumLabel,
                isNimbusEnabled = viewModel::isNimbusEnabled,
                onLabelClicked = {
                    viewModel.trackPremiumAd(it.label)
                    panelController.setExpanded(false)
                }
            )
        }

    val middleAdData =
        remember {
            // Built once like the AdData above, with the Middle unit and the same label tracking
            // and panel-collapsing behavior.
            AdData(
                adInfo = context.createAdInfo(AdUnit.Middle, isLandscape),
                doesGdprApply = viewModel.gdprApplies,
                gdprString = viewModel.tcString,
                label = premiumLabel,
                isNimbusEnabled = viewModel::isNimbusEnabled,
                onLabelClicked = {
                    viewModel.trackPremiumAd(it.label)
                    panelController.setExpanded(false)
                }
            )
        }

    val footerData =
        remember(pageInfo?.ralteToTile, isPremium, middle2AdData, middleAdData) {
            // Rebuilt when the section's ralteToTile, the premium flag or either AdData changes;
            // middle2AdData fills the middleAdData slot and middleAdData fills middleAdData2.
            FooterData(
                isPremium = isPremium,
                middleAdData = middle2AdData,
                middleAdData2 = middleAdData,
                englishSearches = viewModel.shuffledEnglishSuggestions,
                spanishSearches = viewModel.shuffledSpanishSuggestions,
                ralteToTile = pageInfo?.ralteToTile
            )
        }
    // Reads the same loading flow as isLoading, but as a plain value for choosing the content
    // branch below.
    val pronunciationPlayerFlow = viewModel.isLoadingFlow
    val showProgress by pronunciationPlayerFlow.collectAsStateWithLifecycle()

    // Each bidder is remembered so the same instance survives recomposition, and the six instances
    // go to six separate ad slots of the pager page.
    val topAdViewModel = remember { AdBidder() }
    val middle2AdViewModel = remember { AdBidder() }
    val lastButtonAdViewModel = remember { AdBidder() }
    val exampleAdViewModel = remember { AdBidder() }

    val secondaryAdViewModel = remember { AdBidder() }
    val secondaryAdViewModel2 = remember { AdBidder() }

    // The callback acts only on a grant, stopping audio and then running ClosePageAction; a denial
    // does nothing here.
    val permissionInCameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            viewModel.stopAndClear()
            ClosePageAction(viewModel, includeOptionsMenu)()
        }
    }
    val launcher = permissionInCameraLauncher

    // On a grant runs CloseReferenceAction; a denial is ignored.
    val permissionInVoiceLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            CloseReferenceAction(viewModel, includeOptionsMenu)()
        }
    }
    val launcher2 = permissionInVoiceLauncher

    // Reruns whenever isLandscape flips, so the view model shows conjugations together exactly
    // when the width reaches the breakpoint.
    LaunchedEffect(isLandscape) { viewModel.setShowConjugationsTogether(isLandscape) }

    LaunchedEffect(lifecycleOwner) {
        // The block starts once the lifecycle is at least CREATED and is cancelled when it is
        // destroyed, so ReferenceEffectScope receives a coroutine scope bound to that window.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ReferenceEffectScope(viewModel, includeOptionsMenu, snackbarHostState)(this)
        }
    }
    LaunchedEffect(Unit) {
            // Keyed on Unit, so the view is tracked and the open count incremented once per entry
            // into composition, not on recomposition.
            viewModel.trackReferencePageViewed()
            viewModel.incrementReferencePageOpenCount()
        }
    LaunchedEffect(showDefinitionsOnly) {
            // Only a true value expands the panel and notifies the view model; a later false
            // leaves the panel as it is.
            if (showDefinitionsOnly) {
                panelController.setExpanded(true)
                viewModel.onPanelExpanded()
            }
        }

    DisposableEffect(lifecycleOwner) {
            // Every ON_START reinitializes the view model, its pronunciation listeners and
            // preloads, and every ON_STOP stops audio, pauses and releases, so this setup repeats
            // each time the screen returns to the foreground.
            val onLifecycleEvent = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        viewModel.initialize()
                        viewModel.setUpPronunciationLoadListeners()
                        viewModel.preloadPronunciationVideos()
                    }
                    Lifecycle.Event.ON_STOP -> {
                        viewModel.stopAndClear()
                        viewModel.pausePlayback()
                        viewModel.release()
                    }
                    else -> {}
                }
            }

            // An observer added to a lifecycle that is already started is sent the events up to
            // the current state, so ON_START runs at registration; removing it on dispose keeps it
            // from outliving this composition or a replaced lifecycleOwner.
            lifecycleOwner.lifecycle.addObserver(onLifecycleEvent)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(onLifecycleEvent)
            }
        }

    ContainerWithSearchBar(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        searchSuggestionsHandler = viewModel,
        referencePageNavQueryHandler = viewModel,
        entryPart = viewModel.currentTab(),
        marketingSearchDialogEventHandler = viewModel,
        navHostController = includeOptionsMenu,
        isSearchVisible = true,
        onOpenLorleLinClick = {
            viewModel.trackLorleLin()
            if (isPremium) {
                // Premium users go through the permission helper with RECORD_AUDIO, the voice
                // launcher, CloseReferenceAction and RecordAudioAction.
                context.requestPermissionIfNeeded(
                    Manifest.permission.RECORD_AUDIO,
                    launcher2,
                    CloseReferenceAction(viewModel, includeOptionsMenu),
                    RecordAudioAction(includeOptionsMenu, isLandscape),
                )
            } else {
                // navigateToPremiumFeatureMarketing is reached inside the
                // PremiumFeatureMarketingDestination scope, hence the with block; Voice selects
                // the marketing variant.
                with(PremiumFeatureMarketingDestination) {
                    includeOptionsMenu.navigateToPremiumFeatureMarketing(MarketingTranslationType.Voice, isLandscape)
                }
            }
        },
        onOpenCameraClick = {
            viewModel.trackLordaVoView()
            if (isPremium) {
                context.requestPermissionIfNeeded(
                    Manifest.permission.CAMERA,
                    launcher,
                    {
                        // Same stop-then-close sequence that the camera launcher runs on a grant.
                        viewModel.stopAndClear()
                        ClosePageAction(viewModel, includeOptionsMenu)()
                    },
                    CameraAction(includeOptionsMenu, isLandscape),
                )
            } else {
                with(PremiumFeatureMarketingDestination) {
                    includeOptionsMenu.navigateToPremiumFeatureMarketing(MarketingTranslationType.Image, isLandscape)
                }
            }
        },
        sendSearchSuggestionDialogViewed = viewModel::trackSearchSuggestionsViewed,
        closeAudioPlayer = viewModel::stopAndClear,
        onSearchDialogStateChanged = viewModel::setDialogOpened,
        content = {
            when {
                // Loading is checked first, so the spinner replaces the pager even when both
                // sections are present.
                showProgress ->
                    Box(modifier = Modifier.fillMaxSize().systemBarsPadding(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = ThemeAccessor.colorScheme.primary)
                    }
                // With neither section present the content area stays empty.
                pager == 0 -> {}
                else -> {
                    // initialPage applies only when the state is first created, while the
                    // pageCount lambda reads pager so the count follows the current sections.
                    val pagerState = rememberPagerState(initialPage = selectedLanguagePage, initialPageOffsetFraction = 0f, pageCount = { pager })
                    // Reruns when the selected direction changes; because user swiping is
                    // disabled, PagerScrollEffect is what moves the pager between pages.
                    LaunchedEffect(pageInfo?.selectedLanguagePage) {
                        PagerScrollEffect(pagerState, pageInfoState)()
                    }
                    // Each page receives the shared state plus its own pageIndex, and
                    // currentPageIndex carries the page count.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxSize()
                            .systemBarsPadding()
                            .background(ThemeAccessor.colorScheme.background),
                        userScrollEnabled = false
                    ) { pageIndex ->
                        ReferencePagerPageContent(
                            currentPageIndex = pager,
                            context = context,
                            model = viewModel,
                            uiState = pageInfoState,
                            zenveRexViewModel = zenveRexViewModel,
                            configuration = layoutConfig,
                            selectedContextLanguageSegmentInLorleLin = orientation,
                            isTabRedesignForDictionaryScreenEnabled = isLandscape,
                            topAdsBidder = middle2AdViewModel,
                            middleAdsBidder = secondaryAdViewModel,
                            bottomAdsBidder = lastButtonAdViewModel,
                            outstreamAdsBidder = secondaryAdViewModel2,
                            footerData = footerData,
                            adTargetingInfoState = adsState,
                            adInfo = topAdInfo,
                            interstitialAdsBidder = topAdViewModel,
                            nativeAdsBidder = exampleAdViewModel,
                            pagerState = pagerState,
                            navController = includeOptionsMenu,
                            isPlayingState = isPlaying,
                            isConnectedState = isConnected,
                            keyboardController = keyboardController,
                            isInterstitialAdEnabledState = adsState,
                            shouldLeaveAppOnBackPressedState = isPremiumState,
                            shouldLeaveAppState = isLoading,
                            webViewNavigator = webViewDestinationsNavController,
                            panelController = panelController,
                            pageIndex = pageIndex,
                        )
                    }
                }
            }
        }
    )

    // The message is split on commas, so "12,casa,Favorites" gives id 12, word casa and list
    // Favorites; a non-numeric id falls back to 0, and the list name is the last piece, so extra
    // commas leave only the final piece as the name.
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = { snackBarData ->
            // message format: "<id>,<word>,<list name>"
            val nonNullSnackBarData = snackBarData.visuals.message.split(",")
            val id = nonNullSnackBarData.first().toIntOrNull() ?: 0
            val word = nonNullSnackBarData[1]
            val listName = nonNullSnackBarData.last()
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = ThemeAccessor.dimensions.bottomPadding),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Tapping the list name hands the parsed id and word to ReferenceActionCallback
                // along with the view model.
                WordAddedToListSnackBar(
                    word = word,
                    listName = listName,
                    onListNameClicked = ReferenceActionCallback(viewModel, id, word),
                )
            }
        }
    )

    // Audio is stopped before navigating up, so playback does not carry over after leaving the
    // screen.
    BackHandler {
        viewModel.stopAndClear()
        includeOptionsMenu.navigateUp()
    }
}

// Picks the section shown on the given pager page: Spanish-to-English on the second of two pages,
// or whichever section exists when only one page is shown.
internal fun resolvePageForLanguage(uiState: ReferencePageUiState?, page: Int, pageCount: Int): LanguageUiDetails? {
    // && binds tighter than ||: with two pages, page 1 gives esToEn and page 0 gives enToEs; with
    // fewer pages, esToEn wins when present, otherwise enToEs, and a null uiState yields null.
    return if (pageCount == 2 && page == 1 || pageCount < 2 && uiState?.esToEn != null) {
        uiState?.esToEn
    } else {
        uiState?.enToEs
    }
}
