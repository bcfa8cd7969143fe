package searches

/**
 * The user's recent searches, newest first; [RecentSearches] implements it.
 */
interface SearchHistory {
    fun addSearch(query: String)

    fun getSuggestions(query: String?, limit: Int = Int.MAX_VALUE): List<String>

    fun clearSearches()

    fun getRecentSearches(): List<String>

    // The same services under the names other callers use.
    fun saveSearch(query: String) = addSearch(query)

    fun addQuery(query: String) = addSearch(query)

    fun clearHistory() = clearSearches()

    fun getMostRecentSearches(): List<String> = getRecentSearches()

    fun getRecentSearches(query: String?, limit: Int = Int.MAX_VALUE): List<String> = getSuggestions(query, limit)
}
