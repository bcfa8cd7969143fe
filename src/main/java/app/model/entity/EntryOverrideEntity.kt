/*
 * Holds one override record tied to a dictionary entry; outside code can read only dictionaryId.
 */
package app.model.entity

data class EntryOverrideEntity(
    private val id: Int?,
    val dictionaryId: Int?,
    private val source: String?,
    private val reason: String?,
    private val lang: Int?
)
