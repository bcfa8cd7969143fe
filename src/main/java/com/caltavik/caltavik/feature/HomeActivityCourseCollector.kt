/*
 * Suspends while collecting the view model's refresh signals and, for each one, opens the cheat
 * sheet route with the replacing-plan flag set.
 */
package com.caltavik.caltavik.feature

import androidx.navigation.NavHostController
import cheatsheet.CheatSheetArgs
import app.navigation.CheatSheetRoute
import app.navigation.NavCommand
import app.navigation.navigateWithOptions
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeActivity.HomeActivityCourseCollector(
    controller: NavHostController,
) {
    // The emitted value is ignored; a newer signal cancels any block still running.
    viewModel.refreshSignals.collectLatest {
        controller.navigateWithOptions(
            NavCommand.Builder(CheatSheetRoute.route)
                .withArguments(CheatSheetArgs(isReplacingPlan = true))
                .build()
        )
    }
}
