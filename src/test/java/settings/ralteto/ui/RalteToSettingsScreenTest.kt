package settings.ralteto.ui

import analytics.AnalyticsInteractor
import analytics.AnalyticsServiceImpl
import analytics.WotdAnalytics
import android.Manifest
import android.app.AlarmManager
import android.app.Application
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.date.DateUtils
import app.session.UserPreferences
import com.caltavik.caltavik.feature.settings.ralteto.RalteToSettingsViewModel
import notifications.NotificationUtil
import notifications.NotificationsPreferencesImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.theme.AppTheme
import java.util.Calendar

/** J16: the settings switch turns the daily alarm off and on again, and a new time moves it. */
@RunWith(RobolectricTestRunner::class)
class RalteToSettingsScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun switchCancelsAndSetsTheAlarmAndANewTimeReschedulesIt() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val preferences = NotificationsPreferencesImpl(context)
        val notificationUtil = NotificationUtil(context, WotdAnalytics(AnalyticsServiceImpl(context)))
        notificationUtil.updateAlarm(true, preferences.getReminderTime())
        val viewModel = RalteToSettingsViewModel(
            AnalyticsInteractor(AnalyticsServiceImpl(context), UserPreferences(context)),
            preferences, DateUtils(), notificationUtil,
        )
        compose.setContent { AppTheme { RalteToSettingsScreenContainer(viewModel = viewModel, onBackClick = {}) } }

        compose.onNode(isToggleable()).performClick()
        compose.waitForIdle()
        assertFalse(preferences.getNotificationsEnabled())
        assertNull(alarms.peekNextScheduledAlarm())

        compose.onNode(isToggleable()).performClick()
        compose.waitForIdle()
        viewModel.setReminderTime(7, 30)

        val alarm = Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtTime }
        assertEquals(7, alarm.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, alarm.get(Calendar.MINUTE))
        assertEquals(1, alarms.scheduledAlarms.size)
    }
}
