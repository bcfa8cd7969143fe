/*
 * Builds search suggestions from local data, combining stored recent searches with matches from
 * the suggestion DAO. A null or empty query returns only recent searches. Any other query is
 * normalized for the DAO, while the history lookup receives the raw text. Recent searches come
 * before DAO matches, and each stage is logged.
 */
package search.suggestions2

import app.dao.SearchSuggestionDao
import app.util.stripCombiningMarks
import com.caltavik.caltavik.model.search.SearchSuggestion
import logging.FirebaseLoggingHandler
import searches.SearchHistory
import java.util.Locale

class LocalSearchSuggestions(
    private val searchHistoryStorageManager: SearchHistory,
    private val searchSuggestionDao: SearchSuggestionDao,
    private val firebaseLoggingHandler: FirebaseLoggingHandler,
) {
    suspend fun getLocalSearchSuggestions(query: String?): List<SearchSuggestion> {
        if (query.isNullOrEmpty()) {
            firebaseLoggingHandler.log("GetLocalSearchSuggestions: query is null")
            return searchHistoryStorageManager.getRecentSearches(query).map { SearchSuggestion(it, isRecentSearch = true) }
                .also {
                    firebaseLoggingHandler.log("GetLocalSearchSuggestions: recentSearches = $it (query=$query)")
                }
        }

        // Lowercasing with the default locale and stripping combining marks gives the form used
        // for the DAO lookup. For example, "cas" is passed as the bounds "cas" and "cas{".
        val dbQuery = query.lowercase(Locale.getDefault()).stripCombiningMarks()
        firebaseLoggingHandler.log("GetLocalSearchSuggestions: searchSuggestionDao (dbQuery=$dbQuery) (query=$query)")
        // "{" sorts right after "z", so the pair bounds a prefix range
        val dbSuggestions = searchSuggestionDao.suggest(dbQuery, dbQuery + "{").mapNotNull { entity ->
            entity.word?.let { SearchSuggestion(it, isRecentSearch = false) }
        }
        firebaseLoggingHandler.log("GetLocalSearchSuggestions: searchHistory recentSearches (query=$query)")
        val recentSearchSuggestions =
            searchHistoryStorageManager.getRecentSearches(query, 2).map { SearchSuggestion(it, isRecentSearch = true) }

        firebaseLoggingHandler.log("GetLocalSearchSuggestions: End (query=$query)")
        // The two lists are not deduplicated, so a word found in both sources appears twice.
        return recentSearchSuggestions + dbSuggestions
    }
}
