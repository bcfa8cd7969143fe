package app.dao

import app.model.entity.EntryOverrideEntity

/**
 * Queries that are sent to a chosen entry (Override table) instead of being matched.
 */
interface EntryOverrideDao {
    suspend fun findEntryOverride(source: String, isSpanish: Boolean): EntryOverrideEntity?
}
