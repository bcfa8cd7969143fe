/*
 * Shows a learning-hub page in a WebView under a status-bar strip whose opacity follows the
 * progress the page reports, or a no-connection screen when the view model reports no connection.
 * The view model's current URL drives loading: each URL change restores a cached page color and
 * loads either that URL or the default one. Every URL the WebView finishes loading is sent back
 * through navigateToUrl. A lifecycle observer sets the status bar color on resume and stop, and a
 * back handler picks between in-page history and app navigation.
 */
package raldanix

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.WebViewState
import com.google.accompanist.web.rememberSaveableWebViewState
import com.google.accompanist.web.rememberWebViewNavigator
import com.caltavik.caltavik.feature.more.pronunciation.PronunciationViewModel
import com.caltavik.caltavik.norsabex.NorsaBexViewModel
import com.caltavik.caltavik.feature.lorlelin.rememberVoiceAvailabilityState
import app.navigation.ExploreDestination
import app.navigation2.isFlashcardsRoute
import app.nointernet.NoInternetConnectionScreen
import app.ui.webview.LinkInterceptWebViewClient
import app.ui.webview.HubPageWebView as WebViewWrapper
import app.ui.webview.rememberLinkInterceptWebViewClient
import analytics2.AppUrls
import ui.theme.ThemeAccessor
import webview.navigation.WebViewNavigator as WebViewDestinationsNavController
import grammar.ui.WebViewStatusBarColor

/**
 * When the caller supplies no linkClient, a remembered one is created with true for a
 * PronunciationViewModel, or for a NorsaBexViewModel whose current exercise is a
 * pronunciation one.
 */
@Composable
private fun HubWebView(
    modifier: Modifier = Modifier,
    viewModel: BaseWebViewModel,
    defaultUrl: String,
    navHostController: NavHostController,
    webViewDestinationsNavController: WebViewDestinationsNavController,
    webViewState: WebViewState = rememberSaveableWebViewState(),
    navigator: WebViewNavigator = rememberWebViewNavigator(),
    linkClient: LinkInterceptWebViewClient = rememberLinkInterceptWebViewClient(
        webViewDestinationsNavController,
        viewModel is PronunciationViewModel ||
            (viewModel as? NorsaBexViewModel)?.exerciseWebViewNavDestinationHandler?.isPronunciation == true,
    ),
) {
    val urlState = viewModel.urlState.collectAsStateWithLifecycle()
    val owner1 = LocalLifecycleOwner.current
    val systemUiController = rememberSystemUiController()
    val backgroundColor = ThemeAccessor.colorScheme.background
    // The page color painted behind the WebView; it is replaced when the URL changes, and when the
    // web content reports a color while progressState is still 0.
    val pageColorState = rememberSaveable { mutableStateOf(WebViewStatusBarColor()) }
    // Caches page colors under the keys the web content reports. It is mutated in place, so writes
    // cause no recomposition; the URL effect reads it to restore a color when its URL matches a
    // key.
    val colorMapState = rememberSaveable { LinkedHashMap<String, WebViewStatusBarColor>() }
    // The last value passed to onPageFinished; because it uses plain remember, it starts again at
    // 0 whenever this composable re-enters composition.
    val progressState = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    val statusBarHeight =
        WindowInsets.statusBars.getTop(density)

    val statusBarHeightDp = remember(density, statusBarHeight) { with(density) { statusBarHeight.toDp() } }

    // The 0.05 floor keeps the divisor above zero when the status bar inset is 0 px.
    val threshold = remember(statusBarHeight) {
        maxOf(0.05f, statusBarHeight * 2.0f)
    }

    // The strip's alpha is progress divided by threshold, clamped to 0..1. With a 24 px inset the
    // threshold is 48, so progress 12 gives 0.25 and 48 or more gives an opaque strip. Reading
    // progressState inside derivedStateOf makes the alpha recompute on each progress write.
    val statusBarAlpha = remember(threshold) {
        derivedStateOf {
            (readCount(progressState) / threshold).coerceIn(0.0f, 1.0f)
        }
    }

    val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(2131886081))

    // Set when a navigation request forces a reload, so the loading overlay stays up until the
    // WebView reports it has stopped loading.
    val isLoading = remember { mutableStateOf(false) }
    val viewState = rememberVoiceAvailabilityState()
    val connected = readEnabled(viewState)
    // True only when voice is reported available and the default URL is the voice page. It is
    // keyed on both, so it recomputes when either changes.
    val safeState = remember(defaultUrl, connected) {
        readEnabled(viewState) && defaultUrl == AppUrls.pronunciationUrl
    }

    // Restarts on every change of the view model's URL. The cached color comes back first, or a
    // fresh WebViewStatusBarColor for URLs not seen before. Loading is skipped when the WebView
    // already shows that URL, unless canNavigate is true. shouldLoadDefaultUrl is read before
    // resetNavigationState runs. A forced navigation has the link client clear the history and raises the overlay
    // flag before it loads.
    LaunchedEffect(readUrl(urlState)) {
        val entry = colorMapState[readUrl(urlState)]
        writeColor(
            pageColorState,
            entry ?: WebViewStatusBarColor(),
        )
        if (webViewState.lastLoadedUrl != readUrl(urlState) || viewModel.canNavigate) {
            val loadDefault = viewModel.shouldLoadDefaultUrl()
            if (viewModel.canNavigate) {
                linkClient.requestHistoryClear()
                viewModel.resetNavigationState()
                writeFlag(isLoading, true)
            }
            if (loadDefault) {
                navigator.loadUrl(defaultUrl)
            } else {
                navigator.loadUrl(readUrl(urlState))
            }
        }
    }

    val helpOpen = webViewState.isLoading
    // Keyed on the WebView's loading flag: each time loading stops, the overlay flag is cleared,
    // which ends a reload started by the URL effect.
    LaunchedEffect(helpOpen) {
        if (!webViewState.isLoading) {
            writeFlag(isLoading, false)
        }
    }

    // Sends each non-empty URL the WebView finishes loading to the view model. If that makes
    // currentUrl equal to lastLoadedUrl, the URL effect skips a second load unless canNavigate
    // is true.
    LaunchedEffect(webViewState.lastLoadedUrl) {
        val text = webViewState.lastLoadedUrl
        if (!text.isNullOrEmpty()) {
            val navUrl = webViewState.lastLoadedUrl
            viewModel.navigateToUrl(navUrl ?: defaultUrl)
        }
    }

    // The tab keeps its place on reselection while its page can go back (WebViewNavigator.navigateTo).
    LaunchedEffect(navigator.canGoBack) {
        viewModel.setCanGoBack(navigator.canGoBack)
    }

    val ownerForEffect: LifecycleOwner = owner1
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer and ObserverDisposable
    // removes the old one. On resume the status bar gets the background color at alpha 0. On stop
    // the opaque background color comes back, and on destroy the view model is notified.
    DisposableEffect(ownerForEffect) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> viewModel.onScreenDestroyed()
                Lifecycle.Event.ON_STOP -> systemUiController.setStatusBarColor(backgroundColor)
                Lifecycle.Event.ON_RESUME -> {
                    systemUiController.setStatusBarColor(backgroundColor.copy(alpha = 0.0f))
                    systemUiController.isStatusBarVisible = true
                }
                else -> {}
            }
        }
        ownerForEffect.lifecycle.addObserver(observer)
        ObserverDisposable(ownerForEffect, observer)
    }

    // The page color is drawn at alpha 1 in sRGB, so only its red, green and blue channels matter.
    Box(
        modifier = modifier
            .background(
                Color(
                    readColor(pageColorState).red,
                    readColor(pageColorState).green,
                    readColor(pageColorState).blue,
                    1.0f,
                    ColorSpaces.Srgb,
                ),
            )
            .fillMaxSize(),
    ) {
        // A strip as tall as the status bar, drawn above the WebView by zIndex 1; its background
        // fades in with statusBarAlpha, while the WebView itself is padded below the status bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(statusBarHeightDp)
                .zIndex(1.0f)
                .background(backgroundColor.copy(alpha = readProgress(statusBarAlpha))),
        )

        val webViewName = viewModel.getAppVersionName()
        val onSetDrill: (Boolean) -> Unit = {
            webViewDestinationsNavController.setVisibility(it)
        }
        // Receives a color int and a key from the web content. Only while progress is still 0 and
        // a key is given does it repaint the page color and cache that color under the key.
        val onFlashcardsLoq: (Int, String?) -> Unit = { colorInt, key ->
            if (readCount(progressState) == 0 && key != null) {
                val pageColor = Color(colorInt)
                writeColor(
                    pageColorState,
                    WebViewStatusBarColor(
                        pageColor.red,
                        pageColor.green,
                        pageColor.blue,
                    ),
                )
                val urlColorMap = colorMapState
                val storedColor = readColor(pageColorState)
                urlColorMap[key] = storedColor
            }
        }
        val onPageFinished: (Int) -> Unit = { currentProgress ->
            writeCount(progressState, currentProgress)
        }

        WebViewWrapper(
            Modifier.statusBarsPadding().fillMaxSize(),
            webViewState,
            navigator,
            false,
            webViewName,
            linkClient,
            safeState,
            viewModel,
            onFlashcardsLoq,
            onPageFinished,
            onSetDrill,
        )

        // Loading overlay while the first page loads or after the view model requested a reload
        if (webViewState.isLoading && webViewState.lastLoadedUrl == null ||
            readFlag(isLoading)
        ) {
            Box(
                modifier = Modifier.fillMaxSize().background(ThemeAccessor.colorScheme.background),
                contentAlignment = Alignment.Center,
            ) {
                // Starts the clip at frame 10 and repeats Int.MAX_VALUE times, so it loops for as
                // long as the overlay is shown.
                LottieAnimation(
                    readContent(compositionResult),
                    clipSpec = LottieClipSpec.Frame(min = 10),
                    iterations = Int.MAX_VALUE,
                )
            }
        }
    }

    // In-page back is used only when the WebView has history and the link client's count is
    // non-zero. Otherwise the view model is notified, and the app navigates up, except that a
    // flashcards route is popped and replaced by the explore destination.
    BackHandler {
        if (navigator.canGoBack && linkClient.historyIndex != 0) {
            navigator.navigateBack()
        } else {
            viewModel.onNavigateBack()
            val currentBackStackEntry = navHostController.currentBackStackEntry
            if (currentBackStackEntry != null &&
                currentBackStackEntry.isFlashcardsRoute()
            ) {
                navHostController.popBackStack()
                with(ExploreDestination) { navHostController.navigateToExplore() }
            } else {
                navHostController.navigateUp()
            }
        }
    }
}

/**
 * Picks the hub WebView or the no-connection screen from the view model's collected
 * connectionState. Because webViewState is created here, it stays remembered while HubWebView
 * leaves and re-enters composition as connectivity changes; HubWebView's own remembered state,
 * such as progress, is recreated.
 */
@Composable
fun HubWebViewContainer(
    modifier: Modifier = Modifier,
    viewModel: BaseWebViewModel,
    defaultUrl: String,
    navHostController: NavHostController,
    webViewDestinationsNavController: WebViewDestinationsNavController,
    webViewState: WebViewState = rememberSaveableWebViewState(),
) {
    val connectionFlow = viewModel.connectionState
    val growthbookFlag = readVisible(connectionFlow.collectAsStateWithLifecycle())

    if (growthbookFlag) {
        HubWebView(
            modifier = modifier,
            viewModel = viewModel,
            defaultUrl = defaultUrl,
            navHostController = navHostController,
            webViewDestinationsNavController = webViewDestinationsNavController,
            webViewState = webViewState,
        )
    } else {
        NoInternetConnectionScreen()
    }
}

/**
 * These helpers only read or write the holder's value; reads during composition or inside
 * derivedStateOf are still tracked, so callers update when the value changes.
 */
private fun readUrl(state: State<String>): String = state.value

private fun readProgress(state: State<Float>): Float = state.value

private fun readContent(result: LottieCompositionResult): LottieComposition? = result.value

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readEnabled(state: State<Boolean>): Boolean = state.value

private fun readColor(state: MutableState<WebViewStatusBarColor>): WebViewStatusBarColor = state.value

private fun writeColor(state: MutableState<WebViewStatusBarColor>, value: WebViewStatusBarColor) {
    state.value = value
}

private fun readCount(state: MutableIntState): Int = state.intValue

private fun writeCount(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun readVisible(state: State<Boolean>): Boolean = state.value
