/*
 * Holds the grammar guide screen's state: the shared web-view base is pointed at the grammar URL
 * with the app's version name, and streak behaviour is delegated to the injected StreaksManager.
 * On top of that, the class only sends a page-view analytics event and reads or clears the
 * app-selection dialog flags.
 */
package com.caltavik.caltavik.feature.grammar

import analytics.AnalyticsInteractor as PageViewTracker
import app.streaks.StreaksManager
import appselection.AppSelectionDialogStateHandler
import buildconfig.BuildConfigAccessor
import connectivity.InternetConnectionDetectionController
import raldanix.BaseWebViewModel
import webview.navigation.GrammarWebViewNavDestinationHandler as WebViewNavDestinationHandler
import analytics2.AppUrls

class GrammarViewModel(
    private val appSelectionDialogStateHandler: AppSelectionDialogStateHandler,
    private val generalAnalyticsInteractor: PageViewTracker,
    grammarWebViewNavDestinationHandler: WebViewNavDestinationHandler,
    internetConnectionDetectionController: InternetConnectionDetectionController,
    buildConfigAccessor: BuildConfigAccessor,
    streaksManager: StreaksManager,
) : BaseWebViewModel(
        grammarWebViewNavDestinationHandler,
        internetConnectionDetectionController,
        AppUrls.grammarUrl,
        buildConfigAccessor.getVersionName(),
    ),
    StreaksManager by streaksManager {

    fun trackGrammarGuideView(isTablet: Boolean) {
        // Category and title are fixed, and only the tablet flag varies between calls.
        generalAnalyticsInteractor.trackPageView(
            category = "grammar",
            pageTitle = "Grammar Guide",
            isTablet = isTablet,
        )
    }

    fun hideAppSelection() {
        // Clears the shown flag that canShowAppSelection requires.
        appSelectionDialogStateHandler.setAppSelectionShown(false)
    }

    /**
     * Both the shown flag and availability must be true, so either one being false hides the
     * dialog.
     */
    fun canShowAppSelection(): Boolean =
        appSelectionDialogStateHandler.isAppSelectionShown() && appSelectionDialogStateHandler.isAppSelectionAvailable()
}
