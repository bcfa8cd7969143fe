package com.caltavik.caltavik.feature

import androidx.navigation.NavHostController
import app.navigation.AudioModalRoute
import app.navigation.NavCommand
import app.navigation.PremiumSinglePlanRoute
import app.navigation.PronunciationPlayerRoute
import app.navigation.navigateWithOptions
import app.premium.modal.PremiumModalArgs
import app.util.hasBaseRoute
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeActivity.HomeActivityProfileCollector(
    controller: NavHostController,
) {
    // Every emission opens the single plan screen, with the emitted value passed through as its
    // modal argument.
    viewModel.refreshEvents.collectLatest { stable ->
        // Only pop if we're exactly on Pronunciation or Audio modal
        if (controller.currentDestination.hasBaseRoute(PronunciationPlayerRoute.route) ||
            controller.currentDestination.hasBaseRoute(AudioModalRoute.route)
        ) {
            // Skipped when there is no current destination. The pop is inclusive, so the
            // current destination itself is removed from the stack.
            controller.currentDestination?.let { destination ->
                controller.popBackStack(destination.id, inclusive = true)
            }
        }

        // Navigate to the premium single plan screen
        controller.navigateWithOptions(
            NavCommand.Builder(PremiumSinglePlanRoute.route)
                .withArguments(PremiumModalArgs(stable))
                .build()
        )
    }
}
