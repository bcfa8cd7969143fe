/*
 * Reschedules the daily notification with its stored time after the device finishes booting. It
 * does so only when notifications are allowed for the app and the daily setting is on.
 */
package com.caltavik.caltavik.notification

import android.content.Context
import android.content.Intent
import app.notification.BaseReceiver
import notifications.NotificationUtil
import notifications.NotificationsPreferences
import app.util.areNotificationsEnabled
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BootReceiver : BaseReceiver() {

    @Inject lateinit var notificationUtil: NotificationUtil
    @Inject lateinit var notificationPreferences: NotificationsPreferences

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt injects the fields inside super.onReceive, so it must run before
        // notificationPreferences is read.
        super.onReceive(context, intent)
        if (intent.action == Intent.ACTION_BOOT_COMPLETED &&
            context.areNotificationsEnabled &&
            notificationPreferences.isDailyNotificationEnabled
        ) {
            val notificationTime = notificationPreferences.notificationTime
            notificationUtil.scheduleDailyNotification(resetDate = true, notificationTime)
        }
    }
}
