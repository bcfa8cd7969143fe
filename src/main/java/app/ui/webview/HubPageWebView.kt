/*
 * Shows a web page in a full-size Compose WebView, sets it up once when it is created and moves
 * its scroll position from outside. The created view is kept in a remembered holder so that two
 * coroutine effects can scroll it. One effect animates the page back to the top on each event from
 * navigatorImpl while the screen is at least STARTED. The other jumps down one screen height when
 * scrollOnLoad is true. Scroll offsets go out through onScroll and navigatorImpl's scrolled flag,
 * and page events go through the client's pageCallback.
 */
package app.ui.webview

import com.google.accompanist.web.AccompanistWebChromeClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.WebViewState
import analytics2.AnalyticsBridge
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import navigator.WebViewNavigatorImpl

@Composable
fun HubPageWebView(modifier: Modifier=Modifier,webViewState: WebViewState,
                   webViewNavigator: WebViewNavigator, enabled: Boolean = true,
                   appVersionName: String,
                   webClient: LinkInterceptWebViewClient, scrollOnLoad:Boolean = false,  navigatorImpl: WebViewNavigatorImpl?=null, pageCallback: ((Int, String?) -> Unit)? = null,
                   onScroll: ((Int) -> Unit)? = null,onAnalytics: ((Boolean) -> Unit)? = null
){
    val context = LocalContext.current
    // Set in onCreated and cleared in onDispose; both effects read it when they act and do nothing
    // while it is null.
    val storedWebView = remember { mutableStateOf<WebView?>(null) }
    // Used only as a tweening value; it is snapped to the view's current offset before each
    // animation, so it never starts from a stale position.
    val scrollY = remember { Animatable(0f) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val height = LocalConfiguration.current.screenHeightDp.toFloat()
    LaunchedEffect(Unit) {
        // repeatOnLifecycle stops collecting below STARTED and starts again on return;
        // collectLatest cancels a running animation when a newer event arrives.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event animates the page back to the top
            navigatorImpl?.scrollToTopEvents()?.collectLatest { event ->
                val view = storedWebView.value ?: return@collectLatest
                scrollY.snapTo(view.scrollY.toFloat())
                // Each frame writes the animated value back into the WebView, so an offset of 900
                // px falls to 0 over 150 ms.
                scrollY.animateTo(0f, animationSpec = tween(150)) {
                    storedWebView.value?.apply {
                        scrollTo(0, this@animateTo.value.roundToInt())
                    }
                }
            }
        }
    }
    LaunchedEffect(scrollOnLoad) {
        // Keyed on the flag, so the effect runs again whenever it changes; false ends it at once.
        if(!scrollOnLoad) return@LaunchedEffect

        // The wait gives onCreated time to fill the holder; example: 800 dp at density 2.625
        // scrolls to 2100 px.
        delay(250)
        storedWebView.value?.scrollTo(0, (height * context.resources.displayMetrics.density).toInt())
    }
    val chromeClient = remember {
        object :AccompanistWebChromeClient(){
            override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                // Confirming and returning true leaves the page without showing any unload prompt.
                result?.confirm()
                return true
            }
        }
    }
    WebView(
        state = webViewState,
        modifier = modifier.fillMaxSize(),
        captureBackPresses = enabled,
        navigator = webViewNavigator,
        onCreated = {webView ->
            storedWebView.value = webView
            val analyticsBridge = AnalyticsBridge(context)
            analyticsBridge.setCallback(onAnalytics)
            webView.addJavascriptInterface(analyticsBridge, "Android")
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            webView.settings.setMediaPlaybackRequiresUserGesture(false)
            webView.settings.userAgentString = "Acme android v"+appVersionName+" " + webView.settings.userAgentString
            webView.settings.setJavaScriptEnabled(true)
            webView.settings.setDomStorageEnabled(true)
            webView.settings.setDatabaseEnabled(true)
            webClient.pageCallback = pageCallback
            onScroll?.apply {
                // The listener is installed only when onScroll is given, so the scrolled flag is
                // updated only in that case.
                webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                    this(scrollY)
                    // Any offset other than 0 counts as scrolled.
                    navigatorImpl?.setScrolled(scrollY != 0)
                }
            }
        },
        onDispose = { webView ->
            storedWebView.value = null
        },
        client = webClient,
        chromeClient = chromeClient,
    )
}
