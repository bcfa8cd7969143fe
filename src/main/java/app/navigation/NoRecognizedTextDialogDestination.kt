/*
 * Extension that opens the no-recognized-text dialog and removes the crop-photo screen from the
 * back stack.
 */
package app.navigation

import androidx.navigation.NavHostController

object NoRecognizedTextDialogDestination {
    internal val route = "noRecognizedTextDialog"

    fun NavHostController.navigateToNoRecognizedTextDialog() {
        navigateWithOptions(
            command = NavCommand.RouteBuilder(route)
                .navOptions {
                    // Inclusive popUpTo removes the cropPhoto entry itself, so closing the dialog
                    // does not return to cropping.
                    popUpTo(CropPhotoDestination.route) {
                        inclusive = true
                    }
                }.build(),
        )
    }
}
