/*
 * Builds a BootReceiver by hand, setting its notification util and preferences fields directly,
 * and delivers a boot-completed intent. It then reads the next alarm from Robolectric's shadow
 * AlarmManager to check its hour, that it lies ahead, that it repeats daily and which receiver it
 * fires.
 */
package com.caltavik.caltavik.notification

import analytics.AnalyticsServiceImpl
import analytics.WotdAnalytics
import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import notifications.NotificationUtil
import notifications.NotificationsPreferencesImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** After boot, the daily word-of-the-day alarm is set again at the stored reminder time. */
@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    @Test
    fun bootSchedulesTheDailyAlarmAtTheReminderTime() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Notification permission is granted first, so the boot path runs as it would on a device
        // where notifications are allowed.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val receiver = BootReceiver().apply {
            notificationUtil = NotificationUtil(context, WotdAnalytics(AnalyticsServiceImpl(context)))
            notificationPreferences = NotificationsPreferencesImpl(context)
        }

        receiver.onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))

        // The !! fails the test if the receiver scheduled no alarm at all.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // Calendar uses the default time zone, so the hour is checked in local time.
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY))
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        assertEquals(
            "com.caltavik.caltavik.notification.NotificationReceiver",
            shadowOf(alarm.operation).savedIntent.component!!.className,
        )
    }
}
