/*
 * Declares a suspend query for suggestions lying between a prefix and an upper bound.
 */
package app.dao

import app.model.entity.SearchSuggestionEntity

interface SearchSuggestionDao {
    suspend fun suggest(prefix: String, upperBound: String): List<SearchSuggestionEntity>
}
