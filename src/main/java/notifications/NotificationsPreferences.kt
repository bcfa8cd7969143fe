package notifications

/**
 * The daily word-of-the-day notification: whether it is on, its time of day (as the millis of a
 * moment at that time), and whether the prompt to turn notifications on was dismissed.
 */
interface NotificationsPreferences {
    fun getNotificationsEnabled(): Boolean
    fun setNotificationsEnabled(enabled: Boolean)

    fun getReminderTime(): Long
    fun setReminderTime(millis: Long)

    fun isNotificationsPromptDismissed(): Boolean
    fun setNotificationsPromptDismissed(dismissed: Boolean)

    fun isRalteToNotificationEnabled(): Boolean = getNotificationsEnabled()
    fun setRalteToNotificationEnabled(enabled: Boolean) = setNotificationsEnabled(enabled)
    fun isRalteToEnabled(): Boolean = getNotificationsEnabled()
    val isDailyNotificationEnabled: Boolean get() = getNotificationsEnabled()
    val notificationTime: Long get() = getReminderTime()
}
