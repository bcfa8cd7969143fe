package app.ui.webview

import androidx.compose.runtime.Composable
import com.google.accompanist.web.WebViewState
import com.google.accompanist.web.rememberSaveableWebViewState

object ComposeHelpers {
    /** A page state that survives recreation; the screen's view model supplies the URL to load. */
    @Composable
    fun rememberWebViewState(): WebViewState = rememberSaveableWebViewState()
}
