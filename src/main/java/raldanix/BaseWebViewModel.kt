package raldanix

import androidx.lifecycle.ViewModel
import connectivity.InternetConnectionDetectionController
import navigator.WebViewNavigatorImpl
import webview.navigation.WebViewNavArgs
import webview.navigation.WebViewViewModel

/**
 * Base ViewModel implementation for interacting with a web page.
 *
 * This class abstracts functionality common to web view implementations:
 * - providing connectivity state via [connectionState]
 * - loading urls via [reloadCurrentUrl] and [navigateToUrl].
 * Other common functionalities implemented here:
 * - loading a default url via [loadDefaultUrl]
 *
 * @param webViewNavDestinationHandler the handler class responsible for triggering navigation
 * via web view.
 * @param internetConnectionDetectionController a controller class that allows
 * for accessing connectivity state
 * @param defaultUrl string representation of the url loaded by [loadDefaultUrl]
 * @param appVersionName version name of the application
 */
abstract class BaseWebViewModel(
    private val webViewNavDestinationHandler: WebViewViewModel,
    private val internetConnectionDetectionController: InternetConnectionDetectionController,
    private val defaultUrl: String,
    private val appVersionName: String
) : ViewModel(), WebViewNavigatorImpl {

    /**
     * Read from the controller on every access; not cached here.
     */
    val connectionState
        get() = internetConnectionDetectionController.isConnected()

    /**
     * Loads the default url in the web view.
     * */
    fun loadDefaultUrl() {
        // The default page loads without clearing the history.
        webViewNavDestinationHandler.loadArgs(
            WebViewNavArgs(
                url = defaultUrl,
                clearHistoryBeforeNextLoad = false
            )
        )
    }

    /**
     * Clears both flags that canNavigate combines.
     */
    fun resetNavigationState() {
        webViewNavDestinationHandler.setClearHistoryBeforeNextLoad(false)
        webViewNavDestinationHandler.setReloadRequested(false)
    }

    fun reloadCurrentUrl() {
        // A reload loads the current url again through loadArgs, without clearing the history.
        webViewNavDestinationHandler.loadArgs(WebViewNavArgs(url = urlState.value, clearHistoryBeforeNextLoad = false))
    }

    fun navigateToUrl(newUrl: String) {
        // Only sets the handler's url; unlike the load methods, no WebViewNavArgs are built.
        webViewNavDestinationHandler.setUrl(newUrl)
    }

    override val navigationEvents get() = webViewNavDestinationHandler.navigationEvents
    override fun setCanGoBack(canGoBack: Boolean) =
        webViewNavDestinationHandler.setCanGoBack(canGoBack)
    override fun scrollToTop() = webViewNavDestinationHandler.scrollToTop()
    override val canGoBack get() = webViewNavDestinationHandler.canGoBack

    fun getAppVersionName(): String = appVersionName

    val urlState
        get() = webViewNavDestinationHandler.currentUrl
    /**
     * True while either a history clear or a reload is pending.
     */
    val canNavigate
        get() = webViewNavDestinationHandler.run { clearHistoryBeforeNextLoad || reloadRequested }
    val reloadRequested
        get() = webViewNavDestinationHandler.isReloadRequested()

    /** A requested reload (see WebViewNavigator.resetAllHandlers) starts again from the default url. */
    fun shouldLoadDefaultUrl() = reloadRequested

    /** The web view and its history are gone, so the page can no longer go back. */
    fun onScreenDestroyed() = webViewNavDestinationHandler.setCanGoBack(false)

    /** Back left the page, so the tab opens at its start next time. */
    fun onNavigateBack() = webViewNavDestinationHandler.setCanGoBack(false)

}
