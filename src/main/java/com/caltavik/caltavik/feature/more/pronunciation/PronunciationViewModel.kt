/*
 * Drives the pronunciation web screen on top of the shared web ViewModel, passing it a nav
 * handler, a connectivity controller, the app version and a fixed start URL. Beyond that it only
 * records a page view and gates an app-selection dialog. The dialog sits behind a
 * pronunciation-specific flag that dismissal turns off.
 */
package com.caltavik.caltavik.feature.more.pronunciation

import analytics.AnalyticsInteractor as PageViewTracker
import buildconfig.BuildConfigAccessor
import connectivity.InternetConnectionDetectionController
import appselection.AppSelectionDialogStateHandler
import app.pronunciation.PronunciationWebViewNavDestinationHandler
import analytics2.AppUrls
import raldanix.BaseWebViewModel

/**
 * Same web-screen setup as the drill ViewModel, but it starts at AppUrls.pronunciationUrl and does
 * not delegate StreaksManager.
 */
class PronunciationViewModel(
    private val appSelectionDialogStateHandler: AppSelectionDialogStateHandler,
    private val generalAnalyticsInteractor: PageViewTracker,
    pronunciationWebViewNavDestinationHandler: PronunciationWebViewNavDestinationHandler,
    internetConnectionDetectionController: InternetConnectionDetectionController,
    buildConfigAccessor: BuildConfigAccessor,
) : BaseWebViewModel(
    webViewNavDestinationHandler = pronunciationWebViewNavDestinationHandler,
    internetConnectionDetectionController = internetConnectionDetectionController,
    defaultUrl = AppUrls.pronunciationUrl,
    appVersionName = buildConfigAccessor.appVersionName,
) {
    fun trackPronunciationOpened(isTablet: Boolean) {
        // The same string serves as both page key and title here, while the drill screen passes a
        // separate display title.
        generalAnalyticsInteractor.trackPageView(
            "pronunciation",
            "pronunciation",
            isTablet = isTablet,
        )
    }

    fun dismissAppSelectionDialog() {
        appSelectionDialogStateHandler.setPronunciationDialogEnabled(false)
    }

    /**
     * True only while the pronunciation flag is set and app selection is available; after
     * dismissAppSelectionDialog clears the flag it stays false until something sets the flag
     * again.
     */
    fun shouldShowAppSelectionDialog(): Boolean {
        return appSelectionDialogStateHandler.isPronunciationDialogEnabled() &&
            appSelectionDialogStateHandler.isAppSelectionAvailable()
    }
}
