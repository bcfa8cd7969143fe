/*
 * Holds one conjugated verb form linked to a dictionary entry; outside code can read only
 * dictionaryId.
 */
package app.model.entity

data class EsVerbEntity(
    private val id: Int?,
    val dictionaryId: Int?,
    private val conjugation: String?,
    private val conjugationCleaned: String?,
    private val verbInfinitivePriority: Int?
)
