package app.ui.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import webview.navigation.WebViewNavigator

/** One link client per screen, made again only when the navigator or the restriction changes. */
@Composable
fun rememberLinkInterceptWebViewClient(
    navigator: WebViewNavigator?,
    restrictToOwnDomain: Boolean = false,
): LinkInterceptWebViewClient = remember(navigator, restrictToOwnDomain) {
    LinkInterceptWebViewClient(navigator, restrictToOwnDomain)
}
