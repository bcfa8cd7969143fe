package entity

/**
 * Row of the Phrase table: a phrase of a category with its translation.
 */
data class PhraseEntity(
    val id: Int?,
    val categoryId: Int?,
    val phrase: String?,
    val translation: String?,
)
