/*
 * Builds the ViewModel for the conjugation drill web screen. It gives the shared web ViewModel a
 * nav handler, a connectivity controller and the app version. Its start URL is the web base URL
 * plus the drill path, tagged with an Android-menu start source. The screen records a page view
 * with trackDrillOpened and asks shouldShowAppSelectionDialog before offering the dialog.
 */
package com.caltavik.caltavik.feature.more.conjugation

import analytics.AnalyticsInteractor as PageViewTracker
import buildconfig.BuildConfigAccessor
import connectivity.InternetConnectionDetectionController
import appselection.AppSelectionDialogStateHandler
import app.conjugation.ConjugationDrillWebViewNavDestinationHandler
import app.streaks.StreaksManager
import raldanix.BaseWebViewModel
import analytics2.AppUrls

/**
 * The StreaksManager delegation forwards every streak member to the injected manager, so callers
 * reach streak data through this ViewModel.
 */
class ConjugationDrillViewModel(
    private val appSelectionDialogStateHandler: AppSelectionDialogStateHandler,
    private val generalAnalyticsInteractor: PageViewTracker,
    conjugationDrillWebViewNavDestinationHandler: ConjugationDrillWebViewNavDestinationHandler,
    internetConnectionDetectionController: InternetConnectionDetectionController,
    buildConfigAccessor: BuildConfigAccessor,
    private val streaksManager: StreaksManager,
) : BaseWebViewModel(
    webViewNavDestinationHandler = conjugationDrillWebViewNavDestinationHandler,
    internetConnectionDetectionController = internetConnectionDetectionController,
    defaultUrl = AppUrls.getWebUrl() + "/drill?drill_start_source=app_android_menu",
    appVersionName = buildConfigAccessor.appVersionName,
), StreaksManager by streaksManager {
    fun trackDrillOpened(isTablet: Boolean) {
        generalAnalyticsInteractor.trackPageView("drill", "Conjugation Drill", isTablet = isTablet)
    }

    fun dismissAppSelectionDialog() {
        appSelectionDialogStateHandler.setConjugationDrillDialogEnabled(false)
    }

    /**
     * The dialog needs both the drill-specific flag and general app-selection availability; once
     * dismissAppSelectionDialog clears the flag, this returns false whatever availability says.
     */
    fun shouldShowAppSelectionDialog(): Boolean {
        return appSelectionDialogStateHandler.isConjugationDrillDialogEnabled() &&
            appSelectionDialogStateHandler.isAppSelectionAvailable()
    }
}
