/*
 * Composes a permission launcher and, when the state flag is set, the rationale screen, then calls
 * requestPermissionIfNeeded twice on the UI thread. The first time, the shadow activity records
 * the request and a denial is fed back to the launcher. The second time, the shadow package
 * manager asks for a rationale, so the rationale branch shows the screen, whose settings button
 * counts one dismissal and starts the app-details settings intent.
 */
package permissionsrationale

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.lordavo.nav.requestPermissionIfNeeded
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.theme.AppTheme

/** The camera is asked for; once refused, the rationale explains it and opens the app's settings. */
@RunWith(RobolectricTestRunner::class)
class PermissionsRationaleTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun cameraIsRequestedAndOnceRefusedTheRationaleLeadsToTheAppSettings() {
        val activity = compose.activity
        // Compose state, so setting it from the rationale callback recomposes and shows the
        // screen.
        var showRationale by mutableStateOf(false)
        val results = mutableListOf<Boolean>()
        var dismissed = 0
        lateinit var context: Context
        lateinit var launcher: ManagedActivityResultLauncher<String, Boolean>
        compose.setContent {
            AppTheme {
                context = LocalContext.current
                launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { results += it }
                if (showRationale) {
                    PermissionsRationaleScreen(navigationCommand = { dismissed++ }, cameraSource = CameraSource.Camera)
                }
            }
        }
        // The granted callback throws, so taking that branch fails the test.
        val ask = { compose.runOnUiThread { context.requestPermissionIfNeeded(Manifest.permission.CAMERA, launcher, { error("granted") }, { showRationale = true }) } }

        ask()
        // The launcher requests through the activity, so the shadow activity holds the request.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Answering with the recorded request code routes the denial through the activity's result
        // registry to the launcher's callback.
        compose.runOnUiThread {
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        // Exactly one result, and it is false.
        assertEquals(listOf(false), results)

        // Refused once, the system asks for a rationale: the screen explains and opens the settings.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        ask()
        compose.onNodeWithText("Allow camera access").assertExists()
        compose.onNodeWithText("To translate a photo", substring = true).assertExists()
        compose.onNodeWithText("Open settings").performClick()
        assertEquals(1, dismissed)
        // The settings intent is the next activity the shadow saw started after the tap.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
    }
}
