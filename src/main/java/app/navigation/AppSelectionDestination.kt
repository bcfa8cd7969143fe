/*
 * Navigates to the app-selection route with no arguments and no navOptions block, through the
 * shared navigateWithOptions helper.
 */
package app.navigation

import androidx.navigation.NavHostController

object AppSelectionDestination {
    internal val route = "app-selection"

    fun navigateToAppSelection(navHostController: NavHostController) {
        navHostController.navigateWithOptions(
            command = NavCommand.RouteBuilder(route)
                .build(),
        )
    }
}
