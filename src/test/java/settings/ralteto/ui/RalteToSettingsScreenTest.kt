package settings.ralteto.ui

import android.Manifest
import android.app.AlarmManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import com.caltavik.caltavik.feature.StartedAppTest
import notifications.NotificationsPreferencesImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/** Settings' Word of the day row: its switch turns the daily alarm off and on again, and a new time moves it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class RalteToSettingsScreenTest : StartedAppTest() {
    @Test
    fun switchCancelsAndSetsTheAlarmAndANewTimeReschedulesIt() {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val preferences = NotificationsPreferencesImpl(context)
        signIn("avisos")
        launch {
            openSettings("A")
            tap("Word of the day")
            waitFor("Notifications")
            // The reminder, on by default, turns off without the notification permission.
            compose.onNode(isToggleable()).performClick()
            until { !preferences.getNotificationsEnabled() }
            assertNull(alarms.peekNextScheduledAlarm())

            shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            compose.onNode(isToggleable()).performClick()
            tap("Reminder time")
            // The dial's numbers are told apart by their place alone (text has no width here).
            waitFor("OK")
            dial(8)
            dial(6)
            tap("OK")
            until { alarms.peekNextScheduledAlarm() != null }
            // The alarm moved from the default 19:00 to the time picked, which the row now shows.
            val alarm = Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtTime }
            val picked = "%02d:%02d".format(alarm.get(Calendar.HOUR_OF_DAY), alarm.get(Calendar.MINUTE))
            assertNotEquals("19:00", picked)
            waitFor(picked)
            assertEquals(1, alarms.scheduledAlarms.size)
        }
    }

    private fun dial(place: Int) =
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.TraversalIndex, place.toFloat()), useUnmergedTree = true).performClick()
}
