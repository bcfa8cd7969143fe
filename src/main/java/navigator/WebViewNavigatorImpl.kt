package navigator

import kotlinx.coroutines.flow.SharedFlow

/**
 * What a web-view screen exposes about its page: whether it can go back, and the requests to
 * scroll it to the top.
 */
interface WebViewNavigatorImpl {
    /** A request to scroll the page to the top. */
    object ScrollEvent

    val navigationEvents: SharedFlow<ScrollEvent>

    val canGoBack: Boolean

    fun setCanGoBack(canGoBack: Boolean)

    fun scrollToTop()

    fun scrollToTopEvents(): SharedFlow<ScrollEvent> = navigationEvents

    /** Only the home screen follows whether its page is scrolled. */
    fun setScrolled(isScrolled: Boolean) {}
}
