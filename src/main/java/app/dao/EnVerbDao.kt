package app.dao

import app.model.entity.WordEntity

/**
 * English inflected forms (EnVerb) and the Word entries they belong to.
 */
interface EnVerbDao {
    suspend fun findExactConjugation(conjugation: String): WordEntity?

    suspend fun findConjugationFingerprint(cleanedConjugation: String): WordEntity?
}
