/*
 * Navigates to the takePhoto route with no arguments and no navOptions block, through the shared
 * navigateWithOptions helper.
 */
package app.navigation

import androidx.navigation.NavHostController

object TakePhotoDestination {
    internal val route = "takePhoto"

    fun navigateToTakePhoto(navHostController: NavHostController) {
        navHostController.navigateWithOptions(
            command = NavCommand.RouteBuilder(route)
                .build(),
        )
    }
}
