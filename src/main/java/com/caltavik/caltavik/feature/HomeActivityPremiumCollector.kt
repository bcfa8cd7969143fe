/*
 * Opens the app rating request route each time the rating manager's state flow emits, without
 * inspecting the emitted value.
 */
package com.caltavik.caltavik.feature

import androidx.navigation.NavHostController
import app.navigation.NavCommand
import app.navigation.RequestAppRatingRoute
import app.navigation.navigateWithOptions
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeActivity.HomeActivityPremiumCollector(
    controller: NavHostController,
) {
    appRatingManager.state().collectLatest {
        controller.navigateWithOptions(
            NavCommand.Builder(RequestAppRatingRoute.route)
                .build()
        )
    }
}
