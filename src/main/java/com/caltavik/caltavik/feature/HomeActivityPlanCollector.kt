/*
 * Forwards every navigation command from the web view destinations controller to
 * handleNavigationEvent, together with the nav controller.
 */
package com.caltavik.caltavik.feature

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeActivity.HomeActivityPlanCollector(
    controller: NavHostController,
) {
    webViewDestinationsNavController.navigationEvents.collectLatest { command ->
        handleNavigationEvent(command, controller)
    }
}
