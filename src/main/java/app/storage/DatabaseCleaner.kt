/*
 * Decides whether the on-device dictionary database can be kept, and removes versioned database
 * files. cleanupIfNeeded returns true when the stored version matches the build version. Otherwise
 * it keeps the database only if free data-partition space exceeds a fixed download size, recording
 * the new version. Failing that, it reports the shortfall, deletes the database and stores a
 * sentinel version.
 */
package app.storage

import analytics.DatabaseInvalidTracker
import android.content.Context
import android.os.Environment
import android.os.StatFs
import appstate.AppStateStorageManager
import buildconfig.BuildConfigAccessor

/**
 * Database cleaner, which deletes database files that are no longer needed.
 */
class DatabaseCleaner(
    private val context: Context,
    private val buildConfigAccessor: BuildConfigAccessor,
    private val dictionaryDatabaseAnalyticsInteractor: DatabaseInvalidTracker,
    private val appStateStorageManager: AppStateStorageManager,
) : DictionaryRepository {
    // Returns the amount of storage available to the app.
    private fun availableBytes(): Long {
        with(StatFs(Environment.getDataDirectory().path)) {
            // Both factors are Long, so the product does not overflow Int on large partitions.
            return blockSizeLong * availableBlocksLong
        }
    }

    override fun deleteOldDatabases() {
        val existingDatabaseFiles = context.databaseList().toList()
        val databaseCount = buildConfigAccessor.databaseCount()
        val databaseNameFormat = buildConfigAccessor.databaseNameFormat()

        // The range covers 2 up to databaseCount inclusive, so a count of 1 or less deletes
        // nothing.
        for (version in 2..databaseCount) {
            val oldDbName = String.format(databaseNameFormat, version)
            // Only names returned by databaseList are deleted, so versions that never existed are
            // skipped.
            if (existingDatabaseFiles.contains(oldDbName)) {
                context.deleteDatabase(oldDbName)
            }
        }
    }

    override fun cleanupIfNeeded(): Boolean {
        val currentDatabaseVersion = buildConfigAccessor.buildVersion()
        val storedDatabaseVersion = appStateStorageManager.databaseVersion()

        // Fast path for normal case, everything is good!
        @Suppress("MagicNumber")
        if (storedDatabaseVersion == currentDatabaseVersion) return true

        val dbName = buildConfigAccessor.databaseName()
        // The comparison is strict, so exactly 291,000,000 free bytes counts as too full.
        if (availableBytes() > DICTIONARY_FULL_DOWNLOAD_SIZE_BYTES) {
            appStateStorageManager.setDatabaseVersion(currentDatabaseVersion)
            return true
        } else {
            // Storage is too full, delete the database.
            dictionaryDatabaseAnalyticsInteractor.trackDatabaseInvalid(
                DICTIONARY_FULL_DOWNLOAD_SIZE_BYTES,
                availableBytes(),
            )
            context.deleteDatabase(dbName)
            // After -1 is stored, the next call skips the fast path unless buildVersion also
            // returns -1.
            appStateStorageManager.setDatabaseVersion(INVALID_DATABASE_VERSION)
        }

        // false tells the caller the database was deleted.
        return false
    }

    companion object {
        private const val DICTIONARY_FULL_DOWNLOAD_SIZE_BYTES = 291_000_000
        private const val INVALID_DATABASE_VERSION = -1
    }
}
