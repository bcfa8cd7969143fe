/*
 * Click action that opens the permissions rationale screen for the camera source and passes on
 * whether the rationale should be shown.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.PermissionsRationaleDestination
import permissionsrationale.CameraSource

internal class CameraAction(
    private val controller: NavHostController,
    private val showRationale: Boolean,
) : () -> Unit {
    override fun invoke() {
        PermissionsRationaleDestination.navigateToPermissionsRationale(
            controller,
            CameraSource.Camera,
            showRationale,
        )
    }
}
