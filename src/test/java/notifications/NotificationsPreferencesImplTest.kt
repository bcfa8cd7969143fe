package notifications

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NotificationsPreferencesImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun defaultsToOnAtSevenInTheEveningWithThePromptShown() {
        val preferences: NotificationsPreferences = NotificationsPreferencesImpl(context)
        assertTrue(preferences.isDailyNotificationEnabled)
        assertFalse(preferences.isNotificationsPromptDismissed())
        val reminder = Calendar.getInstance().apply { timeInMillis = preferences.notificationTime }
        assertEquals(19, reminder.get(Calendar.HOUR_OF_DAY))
        assertEquals(0, reminder.get(Calendar.MINUTE))
    }

    @Test
    fun storedChoicesOutliveTheInstanceUnderEachName() {
        NotificationsPreferencesImpl(context).apply {
            setRalteToNotificationEnabled(false)
            setReminderTime(1234L)
            setNotificationsPromptDismissed(true)
        }
        val preferences: NotificationsPreferences = NotificationsPreferencesImpl(context)
        assertFalse(preferences.getNotificationsEnabled())
        assertFalse(preferences.isRalteToEnabled())
        assertEquals(1234L, preferences.getReminderTime())
        assertTrue(preferences.isNotificationsPromptDismissed())
    }
}
