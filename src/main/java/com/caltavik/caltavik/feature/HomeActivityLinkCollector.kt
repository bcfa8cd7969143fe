/*
 * Suspends while collecting the view model's error messages and turns each one into navigation to
 * the no-Play-Services route, passing that message as the argument.
 */
package com.caltavik.caltavik.feature

import androidx.navigation.NavHostController
import app.navigation.NavCommand
import app.navigation.NoPlayServicesRoute
import app.navigation.navigateWithOptions
import app.navigation.dialog.MessageArgs
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeActivity.HomeActivityLinkCollector(
    controller: NavHostController,
) {
    // A newer message cancels the navigation block still running for the previous one.
    viewModel.errorMessages.collectLatest { message ->
        controller.navigateWithOptions(
            NavCommand.Builder(NoPlayServicesRoute.route)
                .withArguments(MessageArgs(message))
                .build()
        )
    }
}
