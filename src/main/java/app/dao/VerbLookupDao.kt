package app.dao

import app.model.entity.WordEntity

/**
 * Lookups in the Word table. isSpanish picks the entry language (lang 1 for Spanish, 0 for
 * English).
 */
interface VerbLookupDao {
    suspend fun findByConjugations(words: Set<String>, isSpanish: Boolean): WordEntity?

    suspend fun findByCleanedConjugations(words: Set<String>, isSpanish: Boolean): List<WordEntity>

    suspend fun findByConjugation(word: String, isSpanish: Boolean): WordEntity?

    suspend fun findByCleanedConjugation(word: String, isSpanish: Boolean): List<WordEntity>

    suspend fun loadAll(): WordEntity?

    suspend fun findByDictionaryId(dictionaryId: Int, isSpanish: Boolean): WordEntity?
}
