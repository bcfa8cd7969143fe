package com.caltavik.caltavik.model.search

/**
 * A single search suggestion.
 *
 * @param text The suggested search
 * @param isRecentSearch true if the suggestion is a recent search
 */
data class SearchSuggestion(
    val text: String,
    val isRecentSearch: Boolean,
)
