package com.caltavik.caltavik.feature

import androidx.navigation.NavHostController
import app.navigation.ExploreDestination
import app.navigation.ReferencePageDestination
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeActivity.HomeActivityStateCollector(
    controller: NavHostController,
) {
    viewModel.navigateToReferenceEvents.collectLatest { event ->
        ExploreDestination.navigateToExplore(controller)
        // Runs after Explore is opened, so the reference page is pushed on top of it. The view
        // model serves as both listeners.
        ReferencePageDestination.navigateToReferencePage(
            controller = controller,
            pronunciationListener = viewModel,
            courseActions = viewModel,
            query = event.query
        )
    }
}
