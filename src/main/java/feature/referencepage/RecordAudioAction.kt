/*
 * A no-argument callback that opens the permissions rationale screen for the RecordAudio camera
 * source, passing the stored globalSourceLanguageId flag through unchanged.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.PermissionsRationaleDestination
import permissionsrationale.CameraSource

internal class RecordAudioAction(
    val navController: NavHostController,
    val globalSourceLanguageId: Boolean,
) : () -> Unit {
    override fun invoke() {
        PermissionsRationaleDestination.navigateToPermissionsRationale(
            navController,
            CameraSource.RecordAudio,
            globalSourceLanguageId,
        )
    }
}
