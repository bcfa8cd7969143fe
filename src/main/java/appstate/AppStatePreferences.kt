/*
 * Keeps the app-state values in a named preferences file. Each value is a delegated property under
 * its own key, with a default that reads return until a value is written. Every getter and setter
 * of AppStateStorageManager reads or writes exactly one of those properties.
 */
package appstate

import android.content.Context
import prefs.BasePreferences
import prefs.PreferenceDelegates

/**
 * Stored in its own preferences file. No database version is stored until the first check, and
 * both flags start false.
 */
class AppStatePreferences(context: Context) : BasePreferences(context, "App State Preferences"), AppStateStorageManager {
    /**
     * Reads give 0 until setDatabaseVersion stores a version.
     */
    private var storedDatabaseVersion by PreferenceDelegates.IntPreference(preferences, "database_version", 0)
    private var onboardingShown by PreferenceDelegates.BooleanPreference(preferences, "onboarding_started", false)
    private var notificationScheduled by PreferenceDelegates.BooleanPreference(preferences, "daily_notification_scheduled", false)

    override fun databaseVersion(): Int = storedDatabaseVersion

    override fun setDatabaseVersion(version: Int) {
        storedDatabaseVersion = version
    }

    override fun isOnboardingCompleted(): Boolean = onboardingShown

    override fun setOnboardingStarted(started: Boolean) {
        onboardingShown = started
    }

    override fun isDailyNotificationScheduled(): Boolean = notificationScheduled

    override fun setDailyNotificationScheduled(scheduled: Boolean) {
        notificationScheduled = scheduled
    }
}
