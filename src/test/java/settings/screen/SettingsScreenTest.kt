package settings.screen

import analytics2.UserSession
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasText
import com.caltavik.caltavik.feature.StartedAppTest
import com.caltavik.caltavik.feature.settings.language.SettingsLanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From Home, the settings of a signed-in user: Premium shows the upgrade offer, Learning language opens its
 * activity, Send feedback a chooser, and sign out leaves settings signed out. Its other rows have their own tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class SettingsScreenTest : StartedAppTest() {
    @Test
    fun eachRowOpensItsPageAndSignOutLeavesSettings() {
        signIn("ajustes2")
        launch { activity ->
            openSettings("A")
            tap("Learning language")
            assertEquals(SettingsLanguageActivity::class.java.name, shadowOf(context).nextStartedActivity.component?.className)
            tap("Send feedback")
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(context).nextStartedActivity.action)

            tap("Premium")
            until {
                shadowOf(Looper.getMainLooper()).idle()
                activity.findViewById<View>(com.caltavik.caltavik.R.id.cta_button) != null
            }
            activity.onBackPressedDispatcher.onBackPressed()

            tap("Sign out")
            // Back on the profile sheet that opened settings, signed out.
            waitFor(hasText("Sign in"))
            assertFalse(UserSession.isLoggedIn())
        }
    }
}
