/*
 * Navigates to the crop-photo screen and drops the take-photo screen from the back stack on the
 * way.
 */
package app.navigation

import androidx.navigation.NavHostController

object CropPhotoDestination {
    internal val route = "cropPhoto"

    fun navigateToCropPhoto(navHostController: NavHostController) {
        navHostController.navigateWithOptions(
            command = NavCommand.RouteBuilder(route)
                .navOptions {
                    // Inclusive popUpTo also removes the takePhoto entry itself, so Back from
                    // cropping goes below the camera screen.
                    popUpTo(TakePhotoDestination.route) {
                        inclusive = true
                    }
                }.build(),
        )
    }
}
