/*
 * Declares a suspend lookup from an infinitive to a Frequency, or null.
 */
package app.dao

import app.model.entity.Frequency

interface VerbInfinitiveDao {
    suspend fun isReflexive(infinitive: String): Frequency?
}
