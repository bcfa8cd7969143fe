/*
 * Backs the Learn web screen. The base web view model is built from the learn navigation handler,
 * the connectivity controller, the learn URL and the app version name. Streak operations are
 * forwarded to the injected StreaksManager through interface delegation. The class also logs the
 * learn page view and reads or clears the app-selection dialog flags.
 */
package com.caltavik.caltavik.feature.learn

import analytics.AnalyticsInteractor
import analytics2.AppUrls
import app.streaks.StreaksManager
import appselection.AppSelectionDialogStateHandler
import buildconfig.BuildConfigAccessor
import connectivity.InternetConnectionDetectionController
import raldanix.BaseWebViewModel
import webview.navigation.LearnWebViewNavDestinationHandler

class LearnViewModel(
    private val appSelectionDialogStateHandler: AppSelectionDialogStateHandler,
    private val generalAnalyticsInteractor: AnalyticsInteractor,
    learnWebViewNavDestinationHandler: LearnWebViewNavDestinationHandler,
    internetConnectionDetectionController: InternetConnectionDetectionController,
    buildConfigAccessor: BuildConfigAccessor,
    private val streaksManager: StreaksManager,
) : BaseWebViewModel(
    learnWebViewNavDestinationHandler,
    internetConnectionDetectionController,
    AppUrls.learnUrl,
    buildConfigAccessor.appVersionName
),
    StreaksManager by streaksManager {

    fun logScreenView(isTablet: Boolean) {
        generalAnalyticsInteractor.trackPageView("learn", "Learn Spanish", isTablet = isTablet)
    }

    fun dismissAppSelectionDialog() {
        appSelectionDialogStateHandler.setAppSelectionDialogShown(false)
    }

    /**
     * True only when app selection is enabled and the dialog is allowed; the enabled check runs
     * first and short-circuits the second.
     */
    fun shouldShowAppSelectionDialog() =
        appSelectionDialogStateHandler.isAppSelectionEnabled() &&
            appSelectionDialogStateHandler.isAppSelectionDialogAllowed()
}
