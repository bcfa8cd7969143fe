/*
 * Navigates to the noInternet route with no arguments and no navOptions block, through the shared
 * navigateWithOptions helper.
 */
package app.navigation

import androidx.navigation.NavHostController

object NoInternetDestination {
    internal val route = "noInternet"

    fun navigateToNoInternet(navHostController: NavHostController) {
        navHostController.navigateWithOptions(
            command = NavCommand.RouteBuilder(route)
                .build(),
        )
    }
}
