/*
 * Backs the exercise web view by passing its navigation handler, connectivity controller and app
 * version to the shared web view model. Its default URL is about:blank rather than a fixed page.
 * The handler is kept as a public property.
 */
package com.caltavik.caltavik.norsabex

import buildconfig.BuildConfigAccessor
import connectivity.InternetConnectionDetectionController
import norsabex.webview.ExerciseWebViewNavDestinationHandler
import raldanix.BaseWebViewModel

class NorsaBexViewModel(
    val exerciseWebViewNavDestinationHandler: ExerciseWebViewNavDestinationHandler,
    internetConnectionDetectionController: InternetConnectionDetectionController,
    buildConfigAccessor: BuildConfigAccessor,
) : BaseWebViewModel(
    webViewNavDestinationHandler = exerciseWebViewNavDestinationHandler,
    internetConnectionDetectionController = internetConnectionDetectionController,
    defaultUrl = "about:blank",
    appVersionName = buildConfigAccessor.appVersionName
) {
    companion object
}
