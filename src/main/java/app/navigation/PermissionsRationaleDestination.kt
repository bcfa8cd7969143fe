/*
 * Opens the permissions rationale for a camera source, either as the dialog route or as
 * PermissionsRationaleRoute.route, with the same arguments in both cases.
 */
package app.navigation

import androidx.navigation.NavHostController
import permissionsrationale.CameraSource
import permissionsrationale.PermissionsRationaleArgs

object PermissionsRationaleDestination {
    internal val route = "permissionsRationaleDialog"
    /**
     * The permissionType placeholder matches the permissionType field of PermissionsRationaleArgs.
     */
    internal val routePattern = "$route?permissionType={permissionType}"

    fun navigateToPermissionsRationale(
        navHostController: NavHostController,
        permissionType: CameraSource,
        isDialog: Boolean,
    ) {
        val destinationRoute =
            if (isDialog) {
                route
            } else {
                PermissionsRationaleRoute.route
            }

        // The CameraSource constant's name string is sent as the argument, and this command has no
        // navOptions block attached.
        navHostController.navigateWithOptions(
            command =
                NavCommand.RouteBuilder(destinationRoute)
                    .argument(
                        PermissionsRationaleArgs(
                            permissionType = permissionType.name,
                        ),
                    )
                    .build(),
        )
    }
}
