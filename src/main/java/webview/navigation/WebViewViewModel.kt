package webview.navigation

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import navigator.WebViewNavigatorImpl
import app.util.AppContainer

/**
 * Base ViewModel for WebView destinations.
 * Handles common navigation functionality including URL state.
 */
abstract class WebViewViewModel(
    defaultUrl: String
) : WebViewNavigatorImpl {

    /**
     * StateFlow drops a value equal to the current one, so setting the same URL again emits
     * nothing.
     */
    private val _currentUrl = MutableStateFlow(defaultUrl)

    // Read-only access to URL
    val currentUrl: StateFlow<String> get() = _currentUrl

    /**
     * The flow comes from AppContainer storage instead of being created per instance. Any
     * collector of that stored flow receives these scroll events.
     */
    private val _navigationEvents: MutableSharedFlow<WebViewNavigatorImpl.ScrollEvent> =
        AppContainer.navigationEventsStorage()

    override val navigationEvents: SharedFlow<WebViewNavigatorImpl.ScrollEvent>
        get() = _navigationEvents.asSharedFlow()

    /**
     * These are plain fields, not flows. Changes are not observed and must be read when needed.
     */
    private var _clearHistoryBeforeNextLoad = false

    val clearHistoryBeforeNextLoad get() = _clearHistoryBeforeNextLoad

    private var _isReloadRequested = false

    /**
     * Load navigation arguments and prepare WebView
     */
    fun loadArgs(args: WebViewNavArgs) {
        // The flag is set before the URL changes, so a collector reacting to the new URL already
        // sees the matching clear-history value.
        _clearHistoryBeforeNextLoad = args.clearHistoryBeforeNextLoad
        _currentUrl.update { args.url }
    }

    /**
     * Update the current URL
     */
    fun setUrl(url: String) {
        _currentUrl.update { url }
    }

    /**
     * Update whether history should be cleared before next load
     *
     * @param clear True if history should be cleared
     */
    fun setClearHistoryBeforeNextLoad(clear: Boolean) {
        _clearHistoryBeforeNextLoad = clear
    }

    // ======= WebView Navigation State =======
    private var _canGoBack: Boolean = false
    override val canGoBack get() = _canGoBack

    // ======= WebView Navigation Actions =======
    override fun setCanGoBack(canGoBack: Boolean) {
        _canGoBack = canGoBack
    }

    override fun scrollToTop() {
        // tryEmit never suspends. If the flow cannot take the event right away, it returns false,
        // which is ignored here, and the scroll is lost.
        _navigationEvents.tryEmit(WebViewNavigatorImpl.ScrollEvent)
    }

    /**
     * Set whether a reload is requested.
     *
     * @param requested True if a reload is requested
     */
    fun setReloadRequested(requested: Boolean) {
        _isReloadRequested = requested
    }

    /**
     * Check if a reload is requested.
     *
     * @return True if a reload is requested
     */
    fun isReloadRequested(): Boolean {
        return _isReloadRequested
    }

    companion object
}
