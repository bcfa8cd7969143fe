/*
 * Holds one search suggestion row; outside code can read only word, and every field may be null.
 */
package app.model.entity

data class SearchSuggestionEntity(
    private val id: Int?,
    private val popularity: Int?,
    private val cleanedWord: String?,
    val word: String?
)
