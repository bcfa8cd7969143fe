/*
 * Keeps the notification settings in the "Notifications Preferences" file. The on flag and the
 * prompt-dismissed flag go through boolean delegates, and the reminder time is stored as a raw
 * long. Every write uses apply(), so it returns before the data reaches disk, while reads see the
 * new value at once.
 */
package notifications

import android.content.Context
import prefs.BasePreferences
import prefs.PreferenceDelegates
import java.util.Calendar

/**
 * The notification is on by default, at 19:00, the time the first start schedules it for.
 */
class NotificationsPreferencesImpl(context: Context) :
    BasePreferences(context, "Notifications Preferences"), NotificationsPreferences {
    private var enabled by PreferenceDelegates.BooleanPreference(preferences, "notifications_enabled", true)
    private var promptDismissed by PreferenceDelegates.BooleanPreference(preferences, "notifications_prompt_dismissed", false)

    override fun getNotificationsEnabled(): Boolean = enabled

    override fun setNotificationsEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Read by hand rather than through LongPreference, because that delegate fixes its default
     * when it is built. Here the default is rebuilt on each read for as long as no time is stored.
     */
    override fun getReminderTime(): Long = preferences.getLong(KEY_REMINDER_TIME, defaultReminderTime())

    override fun setReminderTime(millis: Long) {
        preferences.edit().putLong(KEY_REMINDER_TIME, millis).apply()
    }

    override fun isNotificationsPromptDismissed(): Boolean = promptDismissed

    override fun setNotificationsPromptDismissed(dismissed: Boolean) {
        promptDismissed = dismissed
    }

    /**
     * Today at 19:00:00.000 in the device's time zone, so the unset value moves forward one day
     * each day.
     */
    private fun defaultReminderTime(): Long =
        Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 19)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

    private companion object {
        const val KEY_REMINDER_TIME = "notifications_reminder_time"
    }
}
