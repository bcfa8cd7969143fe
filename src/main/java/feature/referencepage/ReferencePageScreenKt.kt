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
import app.lordavo.nav.PermissionChecker
import app.navigation.PremiumFeatureMarketingDestination
import app.navigation.TakePhotoDestination
import app.navigation.LorleLinDestination
import app.textfx.ComposeLocalKeys
import app.textfx.ScreenBreakpoints
import ads.AdBidder
import ads.AdInfoFactory
import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexViewModel
import zenverex.WordAddedToListSnackBar
import app.dictionary.model.FooterData
import com.caltavik.caltavik.feature.referencepage.model.ReferencePageSection
import app.dictionary.model.ReferencePageUiState
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import com.caltavik.caltavik.model.ad.AdUnit
import com.caltavik.caltavik.model.ad.PremiumLabel
import com.caltavik.caltavik.model.ad.PremiumLabelPosition
import com.caltavik.caltavik.model.translation.LanguageDirection
import premium.marketing.MarketingTranslationType
import ui.theme.ThemeAccessor
import webview.navigation.WebViewNavigator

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
    // This is true whenever the screen width in dp reaches the large-screen breakpoint, whatever
    // the device orientation. It is recomputed when the configuration changes.
    val isLandscape = remember(layoutConfig) { layoutMode >= layoutBreakpoint }

    // rememberSaveable keeps this value across activity recreation, so it holds the orientation
    // seen on first composition unless the page content writes to it.
    val orientation = rememberSaveable { mutableIntStateOf(layoutConfig.orientation) }

    val adsState by viewModel.adsStateFlow.collectAsStateWithLifecycle()
    val isConnected by viewModel.isConnectedFlow.collectAsStateWithLifecycle()
    val isExpanded by viewModel.isExpandedFlow.collectAsStateWithLifecycle()

    val pageInfo by viewModel.phrasesStateFlow.collectAsStateWithLifecycle()

    val premiumStateFlow = viewModel.premiumStateFlow
    val isPremium by premiumStateFlow.collectAsStateWithLifecycle()
    val isPlaying by viewModel.isPlaying().collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoadingFlow.collectAsStateWithLifecycle()
    val showDefinitionsOnly by viewModel.detailsFlow.collectAsStateWithLifecycle(initialValue = false)
    val snackbarHostState = remember { SnackbarHostState() }

    val premiumLabel = remember(context) {
            PremiumLabel(
                AdInfoFactory.randomDisplayString(context),
                PremiumLabelPosition.Bottom
            )
        }

    // 2 = both directions, 1 = a single direction, 0 = nothing to show
    val pager = remember(pageInfo) {
        when {
            pageInfo?.enToEs != null && pageInfo?.esToEn != null -> 2
            pageInfo?.enToEs == null && pageInfo?.esToEn == null -> 0
            else -> 1
        }
    }
    // Page index 1 means Spanish-to-English and 0 means everything else. This must match the page
    // order used by resolvePageForLanguage.
    val selectedLanguagePage = remember(pageInfo) {
        when (pageInfo?.selectedLanguagePage) {
            LanguageDirection.SpanishToEnglish -> 1
            else -> 0
        }
    }

    // This is keyed on context only, so a later change to isLandscape does not recreate the header
    // ad info.
    val topAdInfo = remember(context) { AdInfoFactory.createAdInfo(context, AdUnit.Header, isLandscape) }
    // There are no keys here, so this ad data is built once with the first isLandscape value and
    // is not rebuilt when the width later crosses the breakpoint.
    val middle2AdData =
        remember {
            AdData(
                adInfo = AdInfoFactory.createAdInfo(context, AdUnit.Middle2, isLandscape),
                doesGdprApply = viewModel.isBadgeAvailable(),
                gdprString = viewModel.searchCacheKey,
                label = premiumLabel,
                isNimbusEnabled = viewModel::isNimbusEnabled,
                onLabelClicked = {
                    viewModel.onPremiumLabelClicked(it)
                    panelController.setExpanded(false)
                }
            )
        }

    val middleAdData =
        remember {
            AdData(
                adInfo = AdInfoFactory.createAdInfo(context, AdUnit.Middle, isLandscape),
                doesGdprApply = viewModel.isBadgeAvailable(),
                gdprString = viewModel.searchCacheKey,
                label = premiumLabel,
                isNimbusEnabled = viewModel::isNimbusEnabled,
                onLabelClicked = {
                    viewModel.onPremiumLabelClicked(it)
                    panelController.setExpanded(false)
                }
            )
        }

    // The footer is rebuilt when the word-of-the-day tile or the premium state changes. The two ad
    // data objects are remembered without keys, so as keys they stay stable.
    val footerData =
        remember(pageInfo?.ralteToTile, isPremium, middle2AdData, middleAdData) {
            FooterData(
                isPremium = isPremium,
                middleAdData = middle2AdData,
                middleAdData2 = middleAdData,
                englishSearches = viewModel.wordOfDayFlow,
                spanishSearches = viewModel.historyFlow,
                ralteToTile = pageInfo?.ralteToTile
            )
        }
    val pronunciationPlayerFlow = viewModel.pronunciationFlow
    val showProgress by pronunciationPlayerFlow.collectAsStateWithLifecycle(initialValue = true)

    // Each ad slot keeps its own AdBidder across recompositions for as long as this screen stays
    // composed.
    val topAdViewModel = remember { AdBidder() }
    val middle2AdViewModel = remember { AdBidder() }
    val lastButtonAdViewModel = remember { AdBidder() }
    val exampleAdViewModel = remember { AdBidder() }

    val secondaryAdViewModel = remember { AdBidder() }
    val secondaryAdViewModel2 = remember { AdBidder() }

    // When permission is granted here, the same steps run as on the path where it is already held:
    // close audio, close the search dialog, then navigate.
    val permissionInCameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            viewModel.closeAudioPlayer()
            viewModel.onSearchDialogStateChanged(false)
            TakePhotoDestination.navigate(includeOptionsMenu)
        }
    }
    val launcher = permissionInCameraLauncher

    val permissionInVoiceLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            viewModel.onSearchDialogStateChanged(false)
            LorleLinDestination.navigate(includeOptionsMenu)
        }
    }
    val launcher2 = permissionInVoiceLauncher

    LaunchedEffect(isLandscape) { viewModel.setShowConjugationsTogether(isLandscape) }

    // The effect scope runs while the lifecycle is at least CREATED. It is cancelled on destroy
    // and restarted if the lifecycle owner changes.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            ReferenceEffectScope(viewModel, includeOptionsMenu, snackbarHostState)
        }
    }
    // A Unit key means the view is tracked once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
            viewModel.trackReferencePageViewed()
            viewModel.onScreenShown()
        }
    // Only a true value acts here. Going back to false does not collapse the panel.
    LaunchedEffect(showDefinitionsOnly) {
            if (showDefinitionsOnly) {
                panelController.setExpanded(true)
                viewModel.onPanelExpanded()
            }
        }

    DisposableEffect(lifecycleOwner) {
            // Each start and stop is paired, so pronunciation listeners are registered at most
            // once per start and are always released on stop, along with stopping playback.
            val onLifecycleEvent = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        viewModel.onScreenStarted()
                        viewModel.registerPronunciationListeners()
                        viewModel.loadPronunciationsIntoPlayer()
                    }
                    Lifecycle.Event.ON_STOP -> {
                        viewModel.onScreenStopped()
                        viewModel.stopPlayback()
                        viewModel.unregisterPronunciationListeners()
                    }
                    else -> {}
                }
            }

            // Adding the observer to a lifecycle that is already started delivers ON_START right
            // away, so listeners are registered on first composition too.
            lifecycleOwner.lifecycle.addObserver(onLifecycleEvent)
            // Removing the observer on dispose, or when the owner changes, stops the old lifecycle
            // from calling into the view model.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(onLifecycleEvent)
            }
        }

    ContainerWithSearchBar(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        searchBar = viewModel,
        searchActions = viewModel,
        contentAlignment = null,
        uiState = viewModel,
        navController = includeOptionsMenu,
        inReferencePage = true,
        isPremium = isPremium,
        onVoiceTranslator = {
            viewModel.onVoiceTranslatorClicked()
            if (isPremium) {
                PermissionChecker.checkPermission(
                    context,
                    Manifest.permission.RECORD_AUDIO,
                    launcher2,
                    {
                        viewModel.onSearchDialogStateChanged(false)
                        LorleLinDestination.navigate(includeOptionsMenu)
                    },
                    {
                        PremiumFeatureMarketingDestination.navigate(
                            includeOptionsMenu,
                            MarketingTranslationType.Voice,
                            isLandscape
                        )
                    }
                )
            } else {
                PremiumFeatureMarketingDestination.navigate(
                    includeOptionsMenu,
                    MarketingTranslationType.Voice,
                    isLandscape
                )
            }
        },
        onCameraTranslator = {
            viewModel.onCameraTranslatorClicked()
            if (isPremium) {
                PermissionChecker.checkPermission(
                    context,
                    Manifest.permission.CAMERA,
                    launcher,
                    {
                        viewModel.closeAudioPlayer()
                        viewModel.onSearchDialogStateChanged(false)
                        TakePhotoDestination.navigate(includeOptionsMenu)
                    },
                    {
                        PremiumFeatureMarketingDestination.navigate(
                            includeOptionsMenu,
                            MarketingTranslationType.Image,
                            isLandscape
                        )
                    }
                )
            } else {
                PremiumFeatureMarketingDestination.navigate(
                    includeOptionsMenu,
                    MarketingTranslationType.Image,
                    isLandscape
                )
            }
        },
        onBackClicked = viewModel::sendSearchSuggestionsPageViewedLog,
        onClearClicked = viewModel::closeAudioPlayer,
        onSearchClicked = viewModel::onSearchDialogStateChanged,
        content = {
            when {
                // The spinner takes priority over the pager. showProgress starts as true, so it
                // stays visible until the pronunciation flow emits.
                showProgress ->
                    Box(modifier = Modifier.fillMaxSize().systemBarsPadding(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = ThemeAccessor.colorScheme.primary)
                    }
                // When neither direction has data, nothing is drawn in the content area.
                pager == 0 -> {}
                else -> {
                    // The page count is read through a lambda, so the pager picks up a new value
                    // of pager without a new state. The start page comes from
                    // selectedLanguagePage.
                    val pagerState = rememberPagerState(initialPage = selectedLanguagePage, initialPageOffsetFraction = 0f, pageCount = { pager })
                    // User swiping is disabled on the pager, so page changes come only from this
                    // effect. It re-runs whenever the selected direction in the UI state changes.
                    LaunchedEffect(pageInfo?.selectedLanguagePage) {
                        PagerScrollEffect(pagerState, pageInfo)
                    }
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxSize()
                            .systemBarsPadding()
                            .background(ThemeAccessor.extendedColors.backgrounds.primary),
                        userScrollEnabled = false
                    ) { pageIndex ->
                        ReferencePagerPageContent(pager, context, viewModel, pageInfo, zenveRexViewModel, layoutConfig, orientation, isLandscape, middle2AdViewModel, secondaryAdViewModel, lastButtonAdViewModel, secondaryAdViewModel2, footerData, isExpanded, topAdInfo, topAdViewModel, exampleAdViewModel, pagerState, includeOptionsMenu, isPlaying, isConnected, keyboardController, adsState, isPremium, isLoading, webViewDestinationsNavController, panelController).renderPage(this, pageIndex)
                    }
                }
            }
        }
    )

    // The host is placed after the container, so the snackbar is drawn on top of the page.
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
                WordAddedToListSnackBar(
                    word = word,
                    listName = listName
                ) {
                    viewModel.onWordAddedSnackbarClicked(id, word)
                }
            }
        }
    )

    // Audio is closed before navigating up, so playback does not continue after leaving the page.
    BackHandler {
        viewModel.closeAudioPlayer()
        includeOptionsMenu.navigateUp()
    }
}

// Picks the section shown on the given pager page: Spanish-to-English on the second of two pages,
// or whichever section exists when only one page is shown.
private fun resolvePageForLanguage(uiState: ReferencePageUiState?, page: Int, pageCount: Int): ReferencePageSection? {
    // `&&` binds tighter than `||`. Spanish-to-English is picked on page 1 of a two-page pager, or
    // on a single page when that section exists. For example, pageCount 2 and page 0 gives enToEs,
    // and pageCount 1 with only esToEn set gives esToEn. With nothing to show, the result is null.
    return if (pageCount == 2 && page == 1 || pageCount < 2 && uiState?.esToEn != null) {
        uiState?.esToEn
    } else {
        uiState?.enToEs
    }
}
