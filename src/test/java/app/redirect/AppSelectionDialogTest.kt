package app.redirect

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.Button
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.caltavik.caltavik.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.theme.AppTheme

/** J40: the sheet's first button opens the other app when it is installed, else its store page. */
@RunWith(RobolectricTestRunner::class)
class AppSelectionDialogTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private fun installed(intent: Intent, packageName: String) {
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "Main" } }
        shadowOf(compose.activity.packageManager).addResolveInfoForIntent(intent, info)
    }

    @Test
    fun opensTheOtherAppWhenInstalledElseItsStorePage() {
        val clicks = mutableListOf<Pair<String, String>>()
        compose.setContent {
            AppTheme {
                AppSelectionDialog(isLanguageSelectionEnabled = false, onFirstButtonClick = { a, b -> clicks += a to b }, onSecondButtonClick = {})
            }
        }
        compose.waitForIdle()
        val application = shadowOf(compose.activity.application)
        application.checkActivities(true)
        val store = Uri.parse("https://play.google.com/store/apps/details?id=com.caltavik.inglescom")
        installed(Intent(Intent.ACTION_VIEW, store), "com.android.vending")
        val openApp = compose.activity.findViewById<Button>(R.id.top_button)!!

        compose.runOnUiThread { openApp.performClick() }
        assertEquals(store, application.nextStartedActivity.data)

        val deeplink = Intent(Intent.ACTION_VIEW, Uri.parse("diccionarioapp://www.diccionario.example")).setPackage("com.caltavik.inglescom")
        installed(deeplink, "com.caltavik.inglescom")
        compose.runOnUiThread { openApp.performClick() }
        val started = application.nextStartedActivity
        assertEquals(deeplink.data, started.data)
        assertEquals("com.caltavik.inglescom", started.`package`)
        assertEquals(listOf("open_inglés.com_app" to "inglés.com_app", "open_inglés.com_app" to "inglés.com_app"), clicks)
    }
}
