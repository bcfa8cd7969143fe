package webview.navigation

/**
 * Navigation arguments for WebView navigation
 * @param url The URL to load in the WebView
 * @param clearHistoryBeforeNextLoad Whether history should be cleared before the next load
 */
data class WebViewNavArgs(
    val url: String,
    val clearHistoryBeforeNextLoad: Boolean
)
