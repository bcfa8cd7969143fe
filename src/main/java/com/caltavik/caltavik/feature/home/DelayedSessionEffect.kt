/*
 * Waits one second, then opens app selection if the view model still asks for it, and reports the
 * dismissal back to the model.
 */
package com.caltavik.caltavik.feature.home

import androidx.navigation.NavHostController
import app.navigation.AppSelectionDestination
import kotlinx.coroutines.delay

internal suspend fun DelayedSessionEffect(
    model: HomeViewModel,
    controller: NavHostController,
) {
    delay(1000)
    if (model.shouldShowAppSelection()) {
        AppSelectionDestination.navigateToAppSelection(controller)
        model.dismissAppSelection()
    }
}
