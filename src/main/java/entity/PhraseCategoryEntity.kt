package entity

/**
 * Row of the PhraseCategory table: a phrase category, named in both languages.
 */
data class PhraseCategoryEntity(
    val id: Int?,
    val category: String?,
    val esCategory: String?,
)
