/*
 * For each reference event from the view model, navigates to Explore and then to the reference
 * page for the event's query. The view model serves as both the query handler and the view
 * callbacks.
 */
package com.caltavik.caltavik.feature

import androidx.navigation.NavHostController
import app.navigation.ExploreDestination
import app.navigation.ReferencePageDestination
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeActivity.HomeActivityStateCollector(
    controller: NavHostController,
) {
    viewModel.navigateToReferenceEvents.collectLatest { event ->
        with(ExploreDestination) { controller.navigateToExplore() }
        with(ReferencePageDestination) {
            controller.navigateToReferencePage(
                queryHandler = viewModel,
                viewCallbacks = viewModel,
                query = event.query
            )
        }
    }
}
