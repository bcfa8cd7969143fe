package app.dao

import app.model.entity.EsVerbEntity
import app.model.entity.WordEntity

/**
 * Spanish inflected forms (EsVerb) and the Word entries they belong to.
 */
interface ConjugationLookup {
    suspend fun findByConjugation(conjugation: String): WordEntity?

    suspend fun findByCleanedConjugation(cleanedConjugation: String): WordEntity?

    suspend fun findVerbsByConjugations(conjugations: Set<String>): EsVerbEntity?

    suspend fun findVerbsByCleanedConjugations(cleanedConjugations: Set<String>): EsVerbEntity?
}
