package com.caltavik.caltavik.model.search

/**
 * The result of a search query before segmenting the suggestions into different search suggestion groups
 * (e.g. recent searches rows, suggestions lists)
 *
 * @param suggestions The suggested search queries
 */
data class SearchSuggestionsResult(
    val suggestions: List<String>,
) {
    /**
     * Throws NoSuchElementException when suggestions is empty.
     */
    val firstSuggestion: String
        get() = suggestions.first()
    /**
     * Null with no suggestions, empty with exactly one; the sublist is a view over suggestions.
     */
    val otherSuggestions: List<String>?
        get() =
            if (suggestions.isNotEmpty()) suggestions.subList(1, suggestions.size) else null
}
