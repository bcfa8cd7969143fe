/*
 * Navigates to the lorleLin route with no arguments and no navOptions block, through the shared
 * navigateWithOptions helper.
 */
package app.navigation

import androidx.navigation.NavHostController

object LorleLinDestination {
    internal val route = "lorleLin"

    fun navigateToLorleLin(navHostController: NavHostController) {
        navHostController.navigateWithOptions(
            command = NavCommand.RouteBuilder(route)
                .build(),
        )
    }
}
