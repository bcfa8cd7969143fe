package entity

/**
 * Row of the EnVerb table: an English inflected form and the dictionaryId of its entry.
 */
data class EnVerbEntity(
    val id: Int?,
    val dictionaryId: Int?,
    val conjugation: String?,
    val conjugationCleaned: String?,
)
