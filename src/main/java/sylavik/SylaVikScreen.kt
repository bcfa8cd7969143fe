/*
 * Builds the machine translation screen: a scrollable column inside SearchScaffold that shows the
 * translation result and its actions, banner ads, promo cards, related words and the recent and
 * suggested search lists. Screen state comes from SylaVikViewModel flows collected with
 * collectAsStateWithLifecycle, so each new emission recomposes the affected parts. Effects run
 * when the screen enters composition (onScreenOpened, the orientation check), react to
 * showLongQueryPaywall by opening premium marketing, and register an ON_STOP observer that
 * LifecycleObserverDisposable removes again. Voice search, camera search, proofreading and the
 * vocabulary card branch on isNimbusStateRemote (isPremium): when it is true they go through
 * permission checks, sign-in or web views, and otherwise to marketing or the upsell. Pixel sizes
 * measured by onSizeChanged and onGloballyPositioned are passed as viewportHeight and topOffset to
 * every BannerAd.
 */
package sylavik

import ads.AdBidder as AdViewState
import ads.BannerAd
import ads.createAdInfo
import ads.randomDisplayString
import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import analytics.AudioSource
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.browser.BrowserActivity
import com.caltavik.caltavik.feature.referencepage.sylavik.SylaVikViewModel
import com.caltavik.caltavik.model.ad.AdUnit
import com.caltavik.caltavik.model.ad.PremiumLabel
import com.caltavik.caltavik.model.ad.PremiumLabelPosition
import com.caltavik.caltavik.model.audio.AudioData
import components.SectionDivider
import analytics2.AppUrls
import image.ImageSource
import app.lordavo.nav.requestPermissionIfNeeded
import app.navigation.HomeRoute
import app.navigation.LorleLinDestination
import app.navigation.NavCommand
import app.navigation.PermissionsRationaleDestination
import app.navigation.PremiumFeatureMarketingDestination.navigateToPremiumFeatureMarketing
import app.navigation.ReferencePageDestination.navigateToReferencePage
import app.navigation.SettingsRoute
import app.navigation.TakePhotoDestination
import app.navigation.navigateWithOptions
import permissionsrationale.CameraSource as PermissionType
import premium.marketing.MarketingTranslationType as PaywallSource
import search.MiddleAd
import search.PromoCard
import search.SearchScaffold
import searchlist.SearchList
import searchlist.TabletSearchLists
import ui.theme.ThemeAccessor as AppTheme
import app.more.modal.MoreMenuItem as WebTool
import translation.PromoCardData
import translation.PromoCards
import app.dictionary.model.SylaVikProvider as TranslationProvider
import app.textfx.ScreenBreakpoints as Breakpoints
import ui.LocalPremiumUpsellController
import util.normalizeWord as toSearchTerm
import app.bottomnavigation.NavTab as WebFeature
import webview.navigation.WebViewNavigator as WebViewDestinationsNavigator

/**
 * Machine translation screen composable that displays the translation interface.
 *
 * This composable orchestrates the entire machine translation experience, managing permissions,
 * UI state, and translation interactions. It handles camera and microphone permissions, manages
 * ad placements, and provides translation input/output functionality.
 *
 * @param viewModel The ViewModel managing translation logic and state
 * @param webViewDestinationsNavController Navigation controller for web view destinations
 * @param navController Main navigation controller for screen navigation
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
fun SylaVikScreen(
    viewModel: SylaVikViewModel,
    webViewDestinationsNavController: WebViewDestinationsNavigator,
    navController: NavHostController,
) {
    // region Compose state
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Shared by the middle ad's premium label click, which calls show(false), and the vocabulary
    // upsell card, which calls show(true).
    val upsellController = LocalPremiumUpsellController.current

    // Recomputed only when the Configuration changes; a screen width in dp at or above
    // Breakpoints.tabletBreakpoint selects the tablet layout and tablet ad info.
    val isTablet = remember(configuration) {
        configuration.screenWidthDp.dp >= Breakpoints.tabletBreakpoint
    }
    // rememberSaveable keeps the orientation seen before an activity recreation, so
    // OrientationSyncEffect can compare it with the orientation of the new configuration.
    val currentOrientation = rememberSaveable { mutableIntStateOf(configuration.orientation) }

    val shouldDisplayAd by viewModel.shouldDisplayAds().collectAsStateWithLifecycle()
    val isNimbusStateRemote by viewModel.isPremium().collectAsStateWithLifecycle()
    // Keyed only on context, so the header ad info keeps the isTablet value from the composition
    // in which it was created.
    val headerAdInfo = remember(context) {
        context.createAdInfo(AdUnit.Header, isTablet)
    }
    val isAdsEnabled by viewModel.translation().collectAsStateWithLifecycle()
    val shouldDisplayPinButton by viewModel.secondaryEntries().collectAsStateWithLifecycle()
    val isPlaying by viewModel.isPlaying().collectAsStateWithLifecycle()
    val ralteToLoadable by viewModel.relatedSearches().collectAsStateWithLifecycle()
    // Holds the initial value until the image URL flow first emits; ralteToTitleHeader is built
    // from whatever value is current.
    val ralteTo by viewModel.ralteToImageUrl().collectAsStateWithLifecycle(initialValue = "")
    // Rebuilt only when the image URL changes, so the promo card keeps the same data object across
    // other recompositions.
    val ralteToTitleHeader = remember(ralteTo) {
        PromoCardData(
            R.drawable.ic_word_of_the_day_diamond,
            R.string.word_of_the_day,
            ImageSource.Url(ralteTo),
        )
    }
    // The random display string is picked once per context, so the label text stays the same
    // across recompositions rather than changing on each one.
    val premiumLabel = remember(context) {
        PremiumLabel(context.randomDisplayString(), PremiumLabelPosition.Bottom)
    }
    // Rebuilt whenever shouldDisplayAd flips, and null while ads are off; the layout below checks
    // both shouldDisplayAd and a non-null middleAdInfo before showing the middle banner.
    val middleAdInfo = remember(shouldDisplayAd) {
        if (shouldDisplayAd) {
            MiddleAd(
                context.createAdInfo(AdUnit.Middle, isTablet),
                viewModel.isAdTestMode(),
                viewModel.adContentUrl(),
                premiumLabel,
                viewModel::isNimbusEnabled,
            ) {
                // The premium label click is logged before the upsell is shown.
                viewModel.logPremiumLabelClick(it)
                upsellController.show(false)
            }
        } else {
            null
        }
    }
    // The header and middle banners each get their own AdBidder instance, and remember keeps each
    // one across recompositions.
    val headerWithAdsState = remember { AdViewState() }
    val floatingWithAdsState = remember { AdViewState() }
    // The callback runs only after the system permission dialog returns; a denial does nothing,
    // while a grant closes the audio player and the search dialog and then opens the photo screen.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (isGranted) {
            viewModel.closeAudioPlayer()
            viewModel.onSearchDialogStateChanged(false)
            TakePhotoDestination.navigateToTakePhoto(navController)
        }
    }
    // Same flow as the camera launcher, except that the audio player is not closed before
    // navigating to LorleLin.
    val audioPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (isGranted) {
            viewModel.onSearchDialogStateChanged(false)
            LorleLinDestination.navigateToLorleLin(navController)
        }
    }
    // The false initial value means no paywall navigation happens before the flow emits.
    val showRalteToBanner: Boolean by viewModel.showLongQueryPaywall().collectAsStateWithLifecycle(initialValue = false)
    val translationState by viewModel.isProofreadEnabled().collectAsStateWithLifecycle()
    // endregion

    // region Compose effects
    LaunchedEffect(Unit) {
        // With a Unit key this runs once each time the screen enters composition, not on
        // recompositions.
        viewModel.onScreenOpened()
    }

    // Restarts each time the flag changes value, but navigates only when it becomes true, passing
    // "translated long query" with the WritingCoach paywall source.
    LaunchedEffect(showRalteToBanner) {
        if (showRalteToBanner) {
            navController.navigateToPremiumFeatureMarketing(
                PaywallSource.WritingCoach,
                isTablet,
                "translated long query",
            )
        }
    }

    // Keyed on lifecycleOwner: when the owner changes, the previous observer is removed through
    // its disposable before a new one is added. On ON_STOP, audio is paused and the view model is
    // told the screen stopped.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                viewModel.pauseAudio()
                viewModel.onScreenStopped()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The last expression of the DisposableEffect block is the DisposableEffectResult whose
        // dispose() removes this observer.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    LaunchedEffect(Unit) {
        // Runs once per entry into composition. After a rotation the saved orientation differs
        // from the new one (for example ORIENTATION_PORTRAIT 1 against ORIENTATION_LANDSCAPE 2),
        // so the new value is stored and no page view is logged; when they match,
        // sendPageViewedLog is sent.
        OrientationSyncEffect(configuration, viewModel, isTablet, currentOrientation)
    }
    // endregion

    val localDensity = LocalDensity.current

    // Zero means not yet measured: heightToFill is set by onSizeChanged, and readingHeight and
    // bodyRawHeight are set once by the Column's onGloballyPositioned.
    var heightToFill by remember { mutableIntStateOf(0) }
    var readingHeight by remember { mutableIntStateOf(0) }
    var bodyRawHeight by remember { mutableIntStateOf(0) }

    // The status bar's top inset in pixels, used as the starting point of bodyRawHeight.
    val deviceHeight = WindowInsets.statusBars.getTop(localDensity)

    val sylaVikBase = Modifier
        .fillMaxSize()
        .statusBarsPadding()
        .background(AppTheme.colors.background)

    // onSizeChanged comes after statusBarsPadding in the chain, so the reported pixel height
    // leaves out the status bar.
    val bodyScaffoldModifier = sylaVikBase
        .onSizeChanged {
            heightToFill = it.height
        }
    val isTabletLayoutPortrait = isNimbusStateRemote

    // The view model is passed in four positional slots, followed by the voice and camera click
    // handlers, the suggestions log, audio close and dialog state callbacks, and the body content.
    SearchScaffold(
        bodyScaffoldModifier,
        viewModel,
        viewModel,
        viewModel,
        viewModel,
        navController,
        true,
        isTabletLayoutPortrait,
        {
            // The click is logged before the premium check, so non-premium taps are counted too.
            viewModel.logVoiceSearchClick()
            if (isNimbusStateRemote) {
                // requestPermissionIfNeeded decides when each branch runs: the launcher, the
                // direct lambda that closes the dialog and opens LorleLin, or the RecordAudio
                // rationale page.
                context.requestPermissionIfNeeded(
                    Manifest.permission.RECORD_AUDIO,
                    audioPermissionLauncher,
                    {
                        viewModel.onSearchDialogStateChanged(false)
                        LorleLinDestination.navigateToLorleLin(navController)
                    },
                    {
                        PermissionsRationaleDestination.navigateToPermissionsRationale(navController, PermissionType.RecordAudio, isTablet)
                    },
                )
            } else {
                // Without premium, voice search leads to the Voice marketing page.
                navController.navigateToPremiumFeatureMarketing(PaywallSource.Voice, isTablet)
            }
        },
        {
            // Mirrors the voice handler with the CAMERA permission, the camera launcher, the
            // Camera rationale type and the Image paywall source.
            viewModel.logCameraSearchClick()
            if (isNimbusStateRemote) {
                context.requestPermissionIfNeeded(
                    Manifest.permission.CAMERA,
                    cameraPermissionLauncher,
                    {
                        viewModel.onSearchDialogStateChanged(false)
                        TakePhotoDestination.navigateToTakePhoto(navController)
                    },
                    {
                        PermissionsRationaleDestination.navigateToPermissionsRationale(navController, PermissionType.Camera, isTablet)
                    },
                )
            } else {
                navController.navigateToPremiumFeatureMarketing(PaywallSource.Image, isTablet)
            }
        },
        viewModel::sendSearchSuggestionsPageViewedLog,
        viewModel::closeAudioPlayer,
        viewModel::onSearchDialogStateChanged,
    ) {
        // The column scrolls, so its measured top offset, not its full height, sets the visible
        // area given to the banners.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .onGloballyPositioned { coordinates ->
                    // Measure the visible area below the content's top once the scaffold height is known
                    if (coordinates.isAttached && heightToFill != 0 && readingHeight == 0) {
                        // Example: with heightToFill 2000 px, a status bar inset of 63 px and
                        // offsetY 150, bodyRawHeight becomes 213 and readingHeight 1850. The
                        // readingHeight == 0 guard makes this happen once, and heightToFill != 0
                        // waits for the scaffold measurement.
                        val offsetY = coordinates.positionInParent().y.toInt()
                        bodyRawHeight = deviceHeight + offsetY
                        readingHeight = heightToFill - offsetY
                    }
                },
        ) {
            // Until the first measurement both readingHeight and bodyRawHeight are 0, so the
            // banner first receives zero viewport and offset values.
            if (shouldDisplayAd) {
                BannerAd(
                    Modifier.align(Alignment.CenterHorizontally),
                    headerAdInfo,
                    viewModel.isAdTestMode(),
                    viewModel.adContentUrl(),
                    viewModel::isNimbusEnabled,
                    viewportHeight = readingHeight.toFloat(),
                    topOffset = bodyRawHeight.toFloat(),
                    state = headerWithAdsState,
                )
            }
            // The positional arguments after the modifier are the flow values, the flags and a
            // false literal, then in order the secondary entries lookup and the play, copy, swap,
            // provider attribution, proofread and settings callbacks.
            TranslationResult(
                Modifier
                    .padding(top = AppTheme.spacing.medium)
                    .fillMaxWidth()
                    .background(AppTheme.colors.background),
                isAdsEnabled,
                shouldDisplayPinButton,
                isPlaying,
                isTablet,
                isNimbusStateRemote,
                translationState,
                false,
                viewModel::getSecondaryEntries,
                { item ->
                    viewModel.logTranslationAction("play")
                    // The second AudioData argument is the negation of isSlowPlayback(), and the
                    // source is tagged AudioSource.SylaVik.
                    viewModel.playAudio(
                        AudioData(item.text, !viewModel.isSlowPlayback(), false, AudioSource.SylaVik, null),
                    )
                },
                { item ->
                    viewModel.logTranslationAction("copy")
                    // The provider source's name becomes the clip label, and the number is passed
                    // as the toast's string resource ID.
                    copyTextToClipboard(context, item.source.name, item.text, 2131951757)
                },
                { item ->
                    viewModel.logTranslationAction("swap")
                    // The search text is set to the translated text first, and that text is then
                    // opened as a reference page query.
                    viewModel.updateSearchText(item.text, false)
                    navController.navigateToReferencePage(viewModel, viewModel, query = item.text)
                },
                { provider ->
                    val url = when (provider) {
                        TranslationProvider.Microsoft -> "https://www.microsoft.com/en-us/translator/business/attribution/ "
                        TranslationProvider.Sdl -> "https://www.rws.com/"
                        TranslationProvider.Promt -> "https://www.promt.com/"
                    }
                    // with(BrowserActivity) puts BrowserActivity's scope in effect so that launch
                    // can be called on the context.
                    with(BrowserActivity) { context.launch(url) }
                },
                { item ->
                    viewModel.logTranslationAction("proofread")
                    // Three outcomes: premium and signed in opens the writing coach web view with
                    // the item text, premium but signed out starts authentication, and non-premium
                    // opens the WritingCoach paywall.
                    if (isNimbusStateRemote) {
                        if (viewModel.isLoggedIn()) {
                            webViewDestinationsNavController.navigateFromMoreModal(
                                WebTool.WritingCoach,
                                AppUrls.getWritingCoachUrl(),
                                HomeRoute.route,
                                true,
                                item.text,
                            )
                        } else {
                            viewModel.withAuthenticationHandler { authenticationFlowStateHandler ->
                                authenticationFlowStateHandler.launchAuth(false, true, true, context)
                            }
                        }
                    } else {
                        navController.navigateToPremiumFeatureMarketing(
                            PaywallSource.WritingCoach,
                            isTablet,
                            "machine translation proofread button",
                        )
                    }
                },
                {
                    viewModel.logSettingsClick()
                    // The settings route takes no argument.
                    navController.navigateWithOptions(NavCommand.RouteBuilder(SettingsRoute.route).build())
                },
            )
            SectionDivider()
            // Premium users open the vocabulary web view, while others see the upsell variant of
            // the card, which shows the upsell controller.
            if (isNimbusStateRemote) {
                PromoCard(Modifier.fillMaxWidth(), PromoCards.vocabulary(), viewModel.promoCardStyle()) {
                    webViewDestinationsNavController.navigateToDestination(
                        WebFeature.Vocabulary,
                        AppUrls.getVocabularyUrl(),
                        true,
                        HomeRoute.route,
                    )
                }
            } else {
                PromoCard(Modifier.fillMaxWidth(), PromoCards.vocabularyUpsell(), viewModel.promoCardStyle()) {
                    upsellController.show(true)
                }
            }
            // The related word list and its divider are composed only when the list is non-empty;
            // tapping a word opens it as a reference page query.
            if (ralteToLoadable.isNotEmpty()) {
                SectionDivider()
                WordByWordContainer(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if (isTablet) 42.dp else AppTheme.spacing.medium)
                        .padding(top = AppTheme.spacing.medium)
                        .background(AppTheme.colors.background),
                    ralteToLoadable,
                ) {
                    navController.navigateToReferencePage(viewModel, viewModel, query = it)
                }
            }
            SectionDivider()
            // The tablet layout uses one combined list composable and a middle banner with 42.dp
            // side padding. The phone layout uses two SearchLists, and only the tablet banner
            // passes onPremiumLabelClick.
            if (isTablet) {
                TabletSearchLists(
                    Modifier.fillMaxWidth(),
                    viewModel.recentSearches(),
                    viewModel.suggestedSearches(),
                ) {
                    navController.navigateToReferencePage(viewModel, viewModel, query = it)
                }
                if (shouldDisplayAd && middleAdInfo != null) {
                    // The tablet and phone branches use the same floatingWithAdsState, and only
                    // one branch is composed at a time.
                    BannerAd(
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = AppTheme.spacing.medium)
                            .padding(horizontal = 42.dp),
                        middleAdInfo.adInfo,
                        middleAdInfo.isTestMode,
                        middleAdInfo.contentUrl,
                        middleAdInfo.isNimbusEnabled,
                        middleAdInfo.premiumLabel,
                        viewportHeight = readingHeight.toFloat(),
                        topOffset = bodyRawHeight.toFloat(),
                        state = floatingWithAdsState,
                        onPremiumLabelClick = middleAdInfo.onPremiumLabelClick,
                    )
                    SectionDivider()
                }
            } else {
                SearchList(
                    title = stringResource(2131952141),
                    items = viewModel.recentSearches(),
                    showDivider = true,
                    onItemClick = {
                        navController.navigateToReferencePage(viewModel, viewModel, query = it)
                    },
                )
                // Since middleAdInfo is null exactly while shouldDisplayAd is false, this list
                // draws its own divider only when no middle banner follows; otherwise the
                // SectionDivider after the banner separates the sections.
                SearchList(
                    title = stringResource(2131952142),
                    items = viewModel.suggestedSearches(),
                    showDivider = !shouldDisplayAd && middleAdInfo == null,
                    onItemClick = {
                        navController.navigateToReferencePage(viewModel, viewModel, query = it)
                    },
                )
                if (shouldDisplayAd && middleAdInfo != null) {
                    BannerAd(
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = AppTheme.spacing.medium),
                        middleAdInfo.adInfo,
                        middleAdInfo.isTestMode,
                        middleAdInfo.contentUrl,
                        middleAdInfo.isNimbusEnabled,
                        middleAdInfo.premiumLabel,
                        viewportHeight = readingHeight.toFloat(),
                        topOffset = bodyRawHeight.toFloat(),
                        state = floatingWithAdsState,
                    )
                    SectionDivider()
                }
            }
            // The click reads the view model's current ralteTo value; a null or empty word does
            // nothing, and any other word is logged and opened after toSearchTerm normalizes it.
            PromoCard(Modifier.fillMaxWidth(), ralteToTitleHeader, viewModel.promoCardStyle()) {
                val word = viewModel.ralteTo().value?.word
                if (!word.isNullOrEmpty()) {
                    viewModel.logRalteToClick()
                    navController.navigateToReferencePage(viewModel, viewModel, query = toSearchTerm(word))
                }
            }
        }
    }

    // region Other Listeners
    BackHandler {
        // The audio player is closed before navigating up, so playback does not continue after the
        // screen is left.
        viewModel.closeAudioPlayer()
        navController.navigateUp()
    }
    // endregion
}

/**
 * Copies text to the system clipboard. On API level 32 and below a toast with the given
 * message is shown as well.
 *
 * @param context      The context used to access the clipboard and show the toast.
 * @param label        A user‑visible label for the clip data.
 * @param text         The text to store in the clipboard.
 * @param toastMessage A string resource ID for the toast message.
 */
private fun copyTextToClipboard(
    context: Context,
    label: String,
    text: String,
    toastMessage: Int,
) {
    // Used by the translation copy action with the source name as the label.
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText(label, text)
    clipboardManager.setPrimaryClip(clipData)

    // Only show the toast manually on API level 32 and below
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        // From API 33 onward the system shows its own confirmation when the clipboard changes, so
        // this toast would duplicate it.
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
    }
}
