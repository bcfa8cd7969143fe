/*
 * Keeps the home page's scroll state for the web-view navigator. scrollToTop sends a one-off event
 * to navigationEvents collectors, setScrolled updates isScrolled, and setCanGoBack records whether
 * back navigation is possible.
 */
package homescreen

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import navigator.WebViewNavigatorImpl

/** The home screen's page: whether it is scrolled, and requests to scroll it to the top. */
class HomeScreenScrollStateHandler : WebViewNavigatorImpl {
    /**
     * tryEmit never suspends. With no collector, the event is lost. While a collector is behind,
     * the single buffer slot holds one request, and a further request is dropped.
     */
    private val scrollEvents = MutableSharedFlow<WebViewNavigatorImpl.ScrollEvent>(extraBufferCapacity = 1)
    private val scrolled = MutableStateFlow(false)

    override val navigationEvents: SharedFlow<WebViewNavigatorImpl.ScrollEvent> = scrollEvents.asSharedFlow()

    override var canGoBack: Boolean = false
        private set

    /**
     * StateFlow skips repeated equal values, so calling setScrolled(true) twice notifies
     * collectors once.
     */
    val isScrolled: StateFlow<Boolean> = scrolled

    override fun setCanGoBack(canGoBack: Boolean) {
        this.canGoBack = canGoBack
    }

    override fun scrollToTop() {
        scrollEvents.tryEmit(WebViewNavigatorImpl.ScrollEvent)
    }

    override fun setScrolled(isScrolled: Boolean) {
        scrolled.value = isScrolled
    }
}
