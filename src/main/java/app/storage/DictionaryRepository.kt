package app.storage

/**
 * Housekeeping of the on-device dictionary database files.
 */
interface DictionaryRepository {
    /** Deletes the database files that older versions left behind. */
    fun deleteOldDatabases()

    /**
     * Checks the database against the app version; false when it had to be deleted for lack of
     * space.
     */
    fun cleanupIfNeeded(): Boolean
}
