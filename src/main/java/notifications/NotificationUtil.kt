package notifications

import analytics.WotdAnalytics
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.caltavik.caltavik.R
import com.caltavik.caltavik.notification.NotificationReceiver
import java.util.Calendar

/**
 * Schedules the daily word-of-the-day alarm that NotificationReceiver answers with a notification
 * on the "wotdNotification" channel.
 */
class NotificationUtil(
    private val context: Context,
    private val ralteToAnalyticsInteractor: WotdAnalytics,
) {
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /** Creates the channel that the daily notification is posted to. */
    fun enableNotifications(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.word_of_the_day),
                NotificationManager.IMPORTANCE_DEFAULT,
            )
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
    }

    /**
     * Repeats daily from [time]. With [resetDate] only its hour and minute count: the first alarm
     * is today at that time, or tomorrow when that time has passed.
     */
    fun scheduleDailyNotification(resetDate: Boolean, time: Long) {
        val calendar = Calendar.getInstance().apply { timeInMillis = time }
        if (resetDate) {
            val now = Calendar.getInstance()
            calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
            if (calendar.before(now)) {
                calendar.add(Calendar.DATE, 1)
            }
        }
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            alarmIntent(PendingIntent.FLAG_UPDATE_CURRENT)!!,
        )
    }

    /** Turns the daily alarm on at [reminderTime] or cancels it. */
    fun updateAlarm(enabled: Boolean, reminderTime: Long) {
        ralteToAnalyticsInteractor.setDailyNotifications(enabled)
        if (enabled) {
            scheduleDailyNotification(true, reminderTime)
        } else {
            alarmIntent(PendingIntent.FLAG_NO_CREATE)?.let {
                alarmManager.cancel(it)
                it.cancel()
            }
        }
    }

    /** Moves a scheduled alarm to the new time; with no alarm scheduled nothing is set. */
    fun rescheduleAlarm(lastReminderTime: Long, newReminderTime: Long) {
        if (lastReminderTime != newReminderTime && alarmIntent(PendingIntent.FLAG_NO_CREATE) != null) {
            scheduleDailyNotification(true, newReminderTime)
        }
    }

    private fun alarmIntent(flag: Int): PendingIntent? =
        PendingIntent.getBroadcast(
            context,
            REQUEST_CODE,
            Intent(context, NotificationReceiver::class.java),
            flag or PendingIntent.FLAG_IMMUTABLE,
        )

    companion object {
        const val CHANNEL_ID = "wotdNotification"
        private const val REQUEST_CODE = 2016826
    }
}
