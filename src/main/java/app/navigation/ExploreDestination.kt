/*
 * Extension that opens explore through navigateWithPopUp, popping to the start destination with
 * state saved and restored.
 */
package app.navigation

import androidx.navigation.NavHostController

object ExploreDestination {
    internal val route = "explore"

    fun NavHostController.navigateToExplore() {
        navigateWithPopUp(
            command = NavCommand.RouteBuilder(route)
                .build(),
        )
    }
}
