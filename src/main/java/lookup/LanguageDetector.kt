package lookup

import app.search.SearchRepository
import com.caltavik.caltavik.model.SearchResult

/**
 * Tells from the local dictionary whether a sentence is Spanish: more of its words are found
 * among the Spanish entries than among the English ones. A tie counts as English.
 */
class LanguageDetector(private val searchRepository: SearchRepository) {
    suspend fun isSpanish(query: String): Boolean {
        val words = query.split(Regex("[^\\p{L}\\p{N}'-]+")).filter { it.isNotEmpty() }
        suspend fun found(isEs: Boolean) =
            words.count { searchRepository.getSearchResult(it, isEs) is SearchResult.DictionaryResult }
        return found(true) > found(false)
    }
}
