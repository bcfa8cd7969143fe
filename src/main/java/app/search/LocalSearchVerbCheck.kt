/*
 * Reports whether a local search for the query yields a dictionary word flagged as a verb. Other
 * result types, or a missing word, give false.
 */
package app.search

import com.caltavik.caltavik.model.SearchResult

class LocalSearchVerbCheck(private val getLocalSearchResult: SearchRepository) {
    suspend fun isVerbResult(
        query: String,
        exactMatchOnly: Boolean,
    ): Boolean = when (val result = getLocalSearchResult.getSearchResult(query, exactMatchOnly)) {
        is SearchResult.DictionaryResult -> result.word?.isVerb == true
        else -> false
    }
}
