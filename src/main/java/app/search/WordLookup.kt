/*
 * Returns the word from wordDao.loadAll(), or null when the load returns null.
 */
package app.search

import app.dao.VerbLookupDao

class WordLookup(
    private val wordDao: VerbLookupDao,
) {
    suspend fun findEntry() = wordDao
        .loadAll()?.word
}
