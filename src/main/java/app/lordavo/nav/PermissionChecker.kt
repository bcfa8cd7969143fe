/*
 * Handles a runtime permission in three ways: it runs the granted callback if the permission is
 * already held, shows a rationale when the system advises one, and otherwise launches the request
 * through the given launcher.
 */
package app.lordavo.nav

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.core.app.ActivityCompat
import app.util.findComponentActivity

/*
Check for and request a permission if needed
 */
fun Context.requestPermissionIfNeeded(
    permission: String,
    requestPermissionLauncher: ManagedActivityResultLauncher<String, *>,
    onPermissionGranted: () -> Unit,
    showPermissionRationale: () -> Unit
)
{
    // If no activity is found, nothing happens and no callback runs.
    val activity = findComponentActivity() ?: return
    val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
        activity,
        permission
    )

    if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
    {
        onPermissionGranted()
        return
    }
    else if (showRationale)
        showPermissionRationale()
    else
        requestPermissionLauncher.launch(permission)
}
