package appstate

/**
 * State of the app installation: the bundled database version in use, whether onboarding has run
 * and whether the daily notification is scheduled.
 */
interface AppStateStorageManager {
    fun databaseVersion(): Int
    fun setDatabaseVersion(version: Int)

    /** Onboarding counts as done once it has started, so it is shown only once. */
    fun isOnboardingCompleted(): Boolean
    fun setOnboardingStarted(started: Boolean)

    fun isDailyNotificationScheduled(): Boolean
    fun setDailyNotificationScheduled(scheduled: Boolean)
}
