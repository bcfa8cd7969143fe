/*
 * Maps a word's reflexive frequency from the DAO to a boolean: Sometimes or Always give true, and
 * Never or a missing entry give false.
 */
package search.repository

import app.dao.VerbInfinitiveDao
import app.model.entity.Frequency

class VerbInfinitiveRepository(
    private val verbInfinitiveDao: VerbInfinitiveDao) {
    suspend fun isInfinitive(word: String): Boolean {
        return when (verbInfinitiveDao.isReflexive(word)) {
            Frequency.Sometimes -> true
            Frequency.Always -> true
            null -> false
            Frequency.Never -> false
        }
    }
}
