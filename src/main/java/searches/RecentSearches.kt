/*
 * Keeps recent search queries as one string in the "sd_searches" preferences, with entries joined
 * by "||" and the newest first. Adding a query moves it to the front without duplicates, and
 * suggestions filter and cap the stored list.
 */
package searches

import android.content.Context
import android.text.TextUtils
import prefs.PreferenceDelegates
import prefs.BasePreferences as PreferenceStore

class RecentSearches(context: Context) :
    PreferenceStore(context, "sd_searches"), SearchHistory {

    private val recentSearchesPref =
        PreferenceDelegates.StringPreference(preferences(), "recent_searches", "")

    private var recentSearchesString by recentSearchesPref

    override fun addSearch(query: String) {
        val searchesString = recentSearchesString
        val searches = mutableListOf<String>()

        if (searchesString.isNullOrEmpty()) {
            recentSearchesString = query
        } else {
            // Removing every copy of the query before inserting it at the front moves a repeated
            // search to the top. For stored "a||b" and query "b", the result is "b||a".
            searches.addAll(searchesString.split("||").dropLastWhile { it.isEmpty() }.filter {
                it != query
            })
            searches.add(0, query)

            // Only one entry is dropped, so the list holds at most 30 as long as the stored list
            // held 30 or fewer.
            if (searches.size > 30) {
                searches.removeAt(searches.lastIndex)
            }

            recentSearchesString = TextUtils.join("||", searches)
        }
    }

    override fun getSuggestions(query: String?, limit: Int): List<String> {
        val searches = getSearches()
        val suggestions: List<String> = if (!query.isNullOrEmpty()) {
            // Matching is a case-sensitive substring test. With three matches and a limit of 5,
            // all three are returned.
            searches.filter { it.contains(query) }
        } else {
            searches
        }
        return suggestions.subList(0, minOf(suggestions.size, limit))
    }

    override fun clearSearches() {
        recentSearchesString = ""
    }

    fun getSearches(): List<String> {
        val searchesString = recentSearchesString
        return if (searchesString.isNullOrEmpty()) {
            listOf()
        } else {
            searchesString.split("||").dropLastWhile { it.isEmpty() }
        }
    }

    override fun getRecentSearches(): List<String> {
        return getSuggestions(null)
    }

    companion object
}
