/*
 * Reports a Database Invalid event carrying the database size and free device space exactly as the
 * caller passes them.
 */
package analytics

class DatabaseInvalidTracker(
    private val analyticsService: AnalyticsService,
) {

    fun trackDatabaseInvalid(dbSize: Int, deviceFreeSpace: Long) {
        analyticsService.sendEvent("Database Invalid") {
            putParam("db_size", dbSize)
            putParam("device_free_space", deviceFreeSpace)
        }
    }
}
