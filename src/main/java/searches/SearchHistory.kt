package searches

/**
 * The user's recent searches, newest first; [RecentSearches] implements it.
 */
interface SearchHistory {
    fun addSearch(query: String)

    fun getSuggestions(query: String?, limit: Int = Int.MAX_VALUE): List<String>

    fun clearSearches()

    fun getRecentSearches(): List<String>
}
