/*
 * Backs the vocabulary web view by passing the vocabulary URL, app version, navigation handler and
 * connectivity controller to the shared web view model. It adds hub page tracking and control of
 * the app selection dialog. Every StreaksManager call on this model is forwarded to the injected
 * manager through class delegation.
 */
package com.caltavik.caltavik.feature.vocabulary

import analytics.AnalyticsInteractor as PageViewTracker
import appselection.AppSelectionDialogStateHandler
import buildconfig.BuildConfigAccessor
import connectivity.InternetConnectionDetectionController
import app.streaks.StreaksManager
import analytics2.AppUrls
import webview.navigation.VocabWebViewNavDestinationHandler
import raldanix.BaseWebViewModel

class VocabViewModel(
    private val appSelectionDialogStateHandler: AppSelectionDialogStateHandler,
    private val generalAnalyticsInteractor: PageViewTracker,
    vocabWebViewNavDestinationHandler: VocabWebViewNavDestinationHandler,
    internetConnectionDetectionController: InternetConnectionDetectionController,
    buildConfigAccessor: BuildConfigAccessor,
    private val streaksManager: StreaksManager
) : BaseWebViewModel(
    webViewNavDestinationHandler = vocabWebViewNavDestinationHandler,
    internetConnectionDetectionController = internetConnectionDetectionController,
    defaultUrl = AppUrls.vocabularyUrl,
    appVersionName = buildConfigAccessor.appVersionName
), StreaksManager by streaksManager {
    fun logHubPageView(isTablet: Boolean) {
        // Logs category vocab with page vocab_hubpage; the page name is passed by position between
        // two named arguments.
        generalAnalyticsInteractor.trackPageView(category = "vocab", "vocab_hubpage", isTablet = isTablet)
    }

    fun dismissAppSelection() {
        appSelectionDialogStateHandler.setAppSelectionVisible(show = false)
    }

    fun shouldShowAppSelection(): Boolean {
        // Both checks must pass. Because && short-circuits, the allowed check runs only when the
        // eligible check returns true.
        return appSelectionDialogStateHandler.isAppSelectionEligible() && appSelectionDialogStateHandler.isAppSelectionAllowed()
    }

}
