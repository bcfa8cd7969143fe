package app.storage

/**
 * Keeps the installed dictionary database usable: cleanupIfNeeded is false when the database had
 * to be deleted for lack of space, deleteOldDatabases removes the files of earlier versions.
 */
interface DictionaryRepository {
    fun deleteOldDatabases()

    fun cleanupIfNeeded(): Boolean
}
