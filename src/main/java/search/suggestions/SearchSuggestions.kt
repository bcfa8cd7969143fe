package search.suggestions

import com.caltavik.caltavik.model.search.SearchSuggestion
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import search.suggestion.ui.SearchSuggestion2

/**
 * The search box's query and suggestions, shared by the screens with a search bar. The default
 * members are the names that those screens call the same operations by.
 */
interface SearchSuggestions {
    fun attachCoroutineScope(coroutineScope: CoroutineScope)

    fun getQuery(): StateFlow<String>

    fun updateQuery(searchQuery: String)

    fun getSuggestions(): StateFlow<PersistentList<SearchSuggestion2>>

    fun saveSearch(query: String)

    fun onSearchQueryChanged(searchQuery: String, shouldUpdate: Boolean)

    fun loadRecentSearches()

    fun clearSearchHistory()

    fun resetSuggestions()

    fun cancelSearch()

    fun start(coroutineScope: CoroutineScope) = attachCoroutineScope(coroutineScope)

    fun setCoroutineScope(coroutineScope: CoroutineScope) = attachCoroutineScope(coroutineScope)

    fun setSearchQuery(searchQuery: String?) = updateQuery(searchQuery ?: "")

    fun submitSearch(searchQuery: String, shouldUpdate: Boolean) = onSearchQueryChanged(searchQuery, shouldUpdate)

    fun loadSearchHistory() = loadRecentSearches()

    fun saveToSearchHistory(query: String) = saveSearch(query)

    fun clearSearchSuggestionsList() = resetSuggestions()

    fun resetSearchState() = cancelSearch()
}

val SearchSuggestions.searchQuery: StateFlow<String> get() = getQuery()

val SearchSuggestions.suggestions: StateFlow<PersistentList<SearchSuggestion2>> get() = getSuggestions()

/**
 * Texts as suggestions: recent searches (shown with the recent icon) or matches.
 */
internal fun List<String>.toSuggestions(shouldShowRecentIcon: Boolean): List<SearchSuggestion2> = map {
    if (shouldShowRecentIcon) SearchSuggestion2.RecentSearchSuggestion(it) else SearchSuggestion2.SearchMatchSuggestion(it)
}

@JvmName("localSuggestionsToSuggestions")
internal fun List<SearchSuggestion>.toSuggestions(): List<SearchSuggestion2> = map {
    if (it.isRecentSearch) SearchSuggestion2.RecentSearchSuggestion(it.text) else SearchSuggestion2.SearchMatchSuggestion(it.text)
}

/**
 * The recent searches header goes above a list that starts with recent searches.
 */
internal fun shouldAddRecentHeader(suggestions: List<SearchSuggestion2>): Boolean =
    suggestions.firstOrNull() is SearchSuggestion2.RecentSearchSuggestion
