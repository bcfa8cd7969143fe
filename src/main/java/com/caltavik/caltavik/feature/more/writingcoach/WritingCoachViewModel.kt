/*
 * Backs a web-view screen that opens at the writing coach URL, adding page-view tracking and a
 * check on whether an app selection dialog should be shown. BaseWebViewModel handles navigation
 * and connectivity through the handlers passed in by the constructor.
 */
package com.caltavik.caltavik.feature.more.writingcoach

import analytics.AnalyticsInteractor
import analytics2.AppUrls
import buildconfig.BuildConfigAccessor
import connectivity.InternetConnectionDetectionController
import appselection.AppSelectionDialogStateHandler
import raldanix.BaseWebViewModel
import writingcoach.WritingCoachWebViewNavDestinationHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hands the base class the default app URL and the build's version name, so this screen always
 * opens at AppUrls.writingCoachUrl.
 */
@HiltViewModel
class WritingCoachViewModel
    @Inject
    constructor(
        private val appSelectionDialogStateHandler: AppSelectionDialogStateHandler,
        private val generalAnalyticsInteractor: AnalyticsInteractor,
        writingCoachWebViewNavDestinationHandler: WritingCoachWebViewNavDestinationHandler,
        internetConnectionDetectionController: InternetConnectionDetectionController,
        buildConfigAccessor: BuildConfigAccessor,
    ) : BaseWebViewModel(
            writingCoachWebViewNavDestinationHandler,
            internetConnectionDetectionController,
            AppUrls.writingCoachUrl,
            buildConfigAccessor.getVersionName(),
        ) {
        fun trackPageView(isTablet: Boolean) {
            generalAnalyticsInteractor.trackPageView(
                "writing_coach",
                "Writing Coach",
                isTablet = isTablet,
            )
        }

        // Clears the pending flag, so shouldShowAppSelection returns false until something marks
        // it pending again.
        fun dismissAppSelection() {
            appSelectionDialogStateHandler.setPending(false)
        }

        // True only when the handler reports both eligible and pending; eligibility is checked
        // first, so isPending is not called when that is false.
        fun shouldShowAppSelection() = appSelectionDialogStateHandler.isEligible() && appSelectionDialogStateHandler.isPending()
    }
