/*
 * Drives search-box suggestions for a caller that supplies a coroutine scope and observes two
 * StateFlows: the query and the suggestion list. Each query change stores the text, cancels the
 * previous job and launches a new one on Dispatchers.IO. For empty input that job shows recent
 * searches; otherwise, after a 250 ms debounce, it merges local matches with remote ones for valid
 * queries. Other entry points reuse the same job slot to show history only or to clear it, and
 * each lookup step is logged with timings.
 */
package search.suggestions

import com.caltavik.caltavik.model.network.ApiOperationResult
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import melvavan.style.SearchQueryValidator
import logging.FirebaseLoggingHandler
import search.suggestion.ui.SearchSuggestion2
import search.suggestions2.LocalSearchSuggestions
import search.suggestions2.SearchSuggestionsRemoteSource
import searches.SearchHistory

class SearchSuggestionsHandler(
  private val getRemoteSearchSuggestions: SearchSuggestionsRemoteSource,
  private val getLocalSearchSuggestions: LocalSearchSuggestions,
  private val searchHistoryStorageManager: SearchHistory,
  private val firebaseLoggingHandler: FirebaseLoggingHandler,
) : SearchSuggestions {
  /**
   * Holds the latest lookup or clear job; every method that assigns it cancels the previous job
   * first.
   */
  private var searchJob: Job? = null
  /**
   * Stays null until attachCoroutineScope runs; until then every launch here is skipped through ?.
   * and searchJob becomes null.
   */
  private var coroutineScope: CoroutineScope? = null
  /**
   * Holds the latest text even when no lookup runs; loadRecentSearches reads it after its delay.
   */
  private val queryState: MutableStateFlow<String> = MutableStateFlow("")
  /**
   * Starts empty and is replaced whole on each update, never edited in place.
   */
  private val suggestionsState: MutableStateFlow<PersistentList<SearchSuggestion2>> = MutableStateFlow(persistentListOf())

  override fun attachCoroutineScope(coroutineScope: CoroutineScope) {
    this.coroutineScope = coroutineScope
  }

  override fun getQuery(): StateFlow<String> = queryState

  override fun updateQuery(searchQuery: String) {
    queryState.update { searchQuery }
  }

  override fun getSuggestions(): StateFlow<PersistentList<SearchSuggestion2>> = suggestionsState

  /**
   * Not stored in searchJob, so later cancels do not stop a pending save.
   */
  override fun saveSearch(query: String) {
    coroutineScope?.launch(Dispatchers.IO) {
      searchHistoryStorageManager.saveSearch(query)
    }
  }

  /**
   * With shouldUpdate false only the query is stored; otherwise empty input shows history and
   * other input runs local, then possibly remote, suggestions.
   */
  override fun onSearchQueryChanged(searchQuery: String, shouldUpdate: Boolean) {
    updateQuery(searchQuery)
    // Cancels before the shouldUpdate check, so an older job can't overwrite results even when no
    // new lookup starts.
    searchJob?.cancel()
    if (!shouldUpdate) return

    firebaseLoggingHandler.log("SearchSuggestionsHandler: onSearchQueryChanged Start (query=$searchQuery)")

    // Empty input skips the debounce and shows history at once.
    if (searchQuery.isEmpty()) {
      searchJob = coroutineScope?.launch(Dispatchers.IO) {
        firebaseLoggingHandler.log("SearchSuggestionsHandler: MostRecentSearches Start (query=$searchQuery)")
        val recentSearches = searchHistoryStorageManager.getMostRecentSearches()
        firebaseLoggingHandler.log("SearchSuggestionsHandler: MostRecentSearches Done (query=$searchQuery)")
        suggestionsState.update {
          val suggestions = recentSearches.toSuggestions(shouldShowRecentIcon = true).toMutableList()
          if (suggestions.isNotEmpty()) {
            // The header goes only above at least one recent search, so no history yields an empty
            // list.
            suggestions.add(0, SearchSuggestion2.RecentSearchesHeader)
          }
          suggestions.toPersistentList()
        }
      }
      return
    }

    searchJob = coroutineScope?.launch(Dispatchers.IO) {
      // Debounce typing before querying
      delay(250)

      val list = mutableListOf<SearchSuggestion2>()

      firebaseLoggingHandler.log("SearchSuggestionsHandler: LocalSearchSuggestions Start (query=$searchQuery)")
      firebaseLoggingHandler.logPerformance("database", "start", "suggestions", 0, searchQuery)
      val startTS = System.currentTimeMillis()
      val localSuggestions = getLocalSearchSuggestions.getLocalSearchSuggestions(searchQuery)
      // Elapsed wall time of the local lookup in ms; for example, a start at 1000 and an end at
      // 1040 give 40.
      val toMs = System.currentTimeMillis() - startTS
      firebaseLoggingHandler.logPerformance("database", "success", "suggestions", toMs, searchQuery)
      firebaseLoggingHandler.log("SearchSuggestionsHandler: LocalSearchSuggestions Done (query=$searchQuery)")
      list.addAll(localSuggestions.toSuggestions())

      // Queries that fail the validator still show local results but never reach the remote
      // source.
      if (!SearchQueryValidator.isValidSearchQuery(searchQuery)) {
        suggestionsState.update { list.toPersistentList() }
        return@launch
      }

      firebaseLoggingHandler.log("SearchSuggestionsHandler: RemoteSearchSuggestions Start (query=$searchQuery)")
      firebaseLoggingHandler.logPerformance("api", "start", "suggestions", 0, searchQuery)
      val startTS2 = System.currentTimeMillis()
      val operationResult = getRemoteSearchSuggestions.fetchSuggestions(searchQuery)
      // The error branches only log; the list keeps the local results, so a failed fetch still
      // shows them.
      when (operationResult) {
        is ApiOperationResult.Error.ApiError -> {
          val toMs2 = System.currentTimeMillis() - startTS2
          firebaseLoggingHandler.logPerformance("api", "error", "suggestions", toMs2, searchQuery)
          firebaseLoggingHandler.log("SearchSuggestionsHandler: RemoteSearchSuggestions [ApiError] ${operationResult.message}  (query=$searchQuery)")
        }
        ApiOperationResult.Error.NetworkError -> {
          val toMs2 = System.currentTimeMillis() - startTS2
          firebaseLoggingHandler.logPerformance("api", "error", "suggestions", toMs2, searchQuery)
          firebaseLoggingHandler.log("SearchSuggestionsHandler: RemoteSearchSuggestions [NetworkError]  (query=$searchQuery)")
        }
        is ApiOperationResult.Error.UnknownError -> {
          val toMs2 = System.currentTimeMillis() - startTS2
          firebaseLoggingHandler.logPerformance("api", "error", "suggestions", toMs2, searchQuery)
          firebaseLoggingHandler.log("SearchSuggestionsHandler: RemoteSearchSuggestions [UnknownError]  (query=$searchQuery)")
        }
        is ApiOperationResult.Success -> {
          firebaseLoggingHandler.log("SearchSuggestionsHandler: RemoteSearchSuggestions [Success]  (query=$searchQuery)")
          val toMs2 = System.currentTimeMillis() - startTS2
          firebaseLoggingHandler.logPerformance("api", "success", "suggestions", toMs2, searchQuery)
          // Remote entries follow local ones and carry no recent icon.
          list.addAll(operationResult.value.toSuggestions(shouldShowRecentIcon = false))
        }
      }

      firebaseLoggingHandler.log("SearchSuggestionsHandler: searchSuggestions updated  (query=$searchQuery)")
      suggestionsState.update {
        val suggestions = list.toMutableList()
        // The header is inserted only when shouldAddRecentHeader agrees and at least one
        // suggestion exists.
        if (shouldAddRecentHeader(suggestions) && list.isNotEmpty()) {
          suggestions.add(0, SearchSuggestion2.RecentSearchesHeader)
        }
        suggestions.toPersistentList()
      }
    }
    // Logged right after launching, so it marks when the async work starts, not when it finishes.
    firebaseLoggingHandler.log("SearchSuggestionsHandler: onSearchQueryChanged Done  (query=$searchQuery)")
  }

  /**
   * Shows history only: the full history for an empty query, or else local matches flagged
   * isRecentSearch, mapped to their text.
   */
  override fun loadRecentSearches() {
    searchJob?.cancel()
    searchJob = coroutineScope?.launch(Dispatchers.IO) {
      delay(250)
      // Read after the delay, so it reflects any updateQuery made in the meantime.
      val query = queryState.value

      val suggestions = if (query.isEmpty()) {
        searchHistoryStorageManager.getMostRecentSearches()
      } else {
        getLocalSearchSuggestions.getLocalSearchSuggestions(query)
          .filter { it.isRecentSearch }
          .map { it.text }
      }

      suggestionsState.update {
        val items = suggestions
          .toSuggestions(shouldShowRecentIcon = true)
          .toMutableList()
        if (items.isNotEmpty()) {
          items.add(0, SearchSuggestion2.RecentSearchesHeader)
        }
        items.toPersistentList()
      }
    }
  }

  /**
   * Both clears happen after the 250 ms delay, so a cancel inside that window leaves the list and
   * the stored history untouched.
   */
  override fun clearSearchHistory() {
    searchJob?.cancel()
    searchJob = coroutineScope?.launch(Dispatchers.IO) {
      delay(250)
      suggestionsState.update { persistentListOf() }
      searchHistoryStorageManager.clearHistory()
    }
  }

  /**
   * Runs at once and does not cancel searchJob, so a running lookup can still refill the list.
   */
  override fun resetSuggestions() {
    suggestionsState.update { persistentListOf() }
  }

  override fun cancelSearch() {
    searchJob?.cancel()
  }

  companion object
}
