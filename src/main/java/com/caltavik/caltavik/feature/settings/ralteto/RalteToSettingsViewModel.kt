/*
 * Backs the reminder notification settings screen. It holds the enabled flag and the reminder time
 * in millis as state flows seeded from NotificationsPreferences, plus HH:mm text derived from that
 * time. Each setter writes to preferences first, then reloads the matching flow from preferences,
 * then updates or reschedules the alarm through NotificationUtil. The refresh methods let the
 * screen resync the flows after preferences change elsewhere.
 */
package com.caltavik.caltavik.feature.settings.ralteto

import notifications.NotificationUtil
import analytics.AnalyticsInteractor as PageViewTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.date.DateTimeProvider
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import notifications.NotificationsPreferences

class RalteToSettingsViewModel(
    private val generalAnalyticsInteractor: PageViewTracker,
    private val notificationsPreferences: NotificationsPreferences,
    private val dateTimeProvider: DateTimeProvider,
    private val notificationAlarmUtil: NotificationUtil,
) : ViewModel() {

    private val notificationsEnabledState = MutableStateFlow(notificationsPreferences.getNotificationsEnabled())
    private val reminderTimeState = MutableStateFlow(notificationsPreferences.getReminderTime())
    /**
     * The text is formatted only while it is collected, and the mapping stays active for five
     * seconds after the last collector leaves. Until the first mapped value arrives, collectors
     * see an empty string.
     */
    private val reminderTimeTextState = reminderTimeState.map { millis ->
        dateTimeProvider.formatTime(REMINDER_TIME_FORMAT, millis)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = TEXT_EMPTY,
    )

    fun refreshReminderTime() {
        reminderTimeState.update { notificationsPreferences.getReminderTime() }
    }

    fun trackSettingsView(isTablet: Boolean) {
        generalAnalyticsInteractor.trackPageView(
            "other",
            "Settings - WOTD",
            null,
            null,
            "RalteToSettings",
            isTablet,
        )
    }

    /**
     * The alarm receives the reminder time read back from preferences, not the value held in the
     * flow.
     */
    fun setNotificationsEnabled(areOn: Boolean) {
        notificationsPreferences.setNotificationsEnabled(areOn)
        refreshNotificationsEnabled()
        notificationAlarmUtil.updateAlarm(
            enabled = areOn,
            reminderTime = notificationsPreferences.getReminderTime(),
        )
    }

    fun setReminderTime(hour: Int, minute: Int) {
        // This is read before the new value is stored so that the alarm can be moved from the
        // previous time to the new one.
        val lastSetReminderTime = notificationsPreferences.getReminderTime()

        // Only the hour and minute are replaced on the current instant, so the stored millis keep
        // today's date and the current seconds and milliseconds. For example, picking 7:30 at
        // 14:05:12 stores today at 07:30:12.
        val cal = Calendar.getInstance().apply {
            this.set(Calendar.HOUR_OF_DAY, hour)
            this.set(Calendar.MINUTE, minute)
        }
        val newReminderTime = cal.timeInMillis

        notificationsPreferences.setReminderTime(newReminderTime)
        refreshReminderTime()

        // Reschedule alarm
        notificationAlarmUtil.rescheduleAlarm(lastSetReminderTime, newReminderTime)
    }

    /**
     * Callers get a read-only view, so only the methods here change these values.
     */
    fun getNotificationsEnabledState(): StateFlow<Boolean> = notificationsEnabledState

    fun getReminderTimeState(): StateFlow<Long> = reminderTimeState

    fun getReminderTimeTextState(): StateFlow<String> = reminderTimeTextState

    /**
     * This resyncs the flag from preferences without touching the alarm.
     */
    fun refreshNotificationsEnabled() {
        notificationsEnabledState.update { notificationsPreferences.getNotificationsEnabled() }
    }

    companion object {
        private const val REMINDER_TIME_FORMAT = "HH:mm"
        private const val TEXT_EMPTY = ""
    }
}
