/*
 * Guesses whether a search query is English or Spanish by scoring each word in turn, and returns
 * true unless Spanish scores higher. Accented letters, inverted punctuation and small stop-word
 * sets decide a word directly. Any other word is looked up twice in the repository, and the result
 * depends on which of the two lookups finds a dictionary entry. Scoring stops early once the
 * remaining words cannot change the outcome.
 */
package search.language

import app.search.SearchRepository
import app.util.trimSpaces
import com.caltavik.caltavik.model.SearchResult
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LanguageDetector(private val getLocalSearchResultUseCase: SearchRepository) {

    companion object {
        private val spanishStopWords: Set<String> = setOf("yo", "tu", "el", "la", "los", "las", "de")
        private val englishStopWords: Set<String> = setOf("i", "you", "to", "the")
    }

    /**
     * Calculates whether the current search query is an English word or phrase.
     */
    suspend fun isEnglishQuery(query: String): Boolean = withContext(Dispatchers.Default) {
        // Strips leading and trailing characters at or below a space, including control
        // characters, then lowercases in the default locale.
        val trimmedQuery = query.trim { it <= ' ' }.lowercase(Locale.getDefault())

        var spanishWordCount = 0
        var englishWordCount = 0

        // Runs of whitespace and commas collapse to single spaces before splitting. An empty query
        // leaves no words, so both counts stay 0 and the result is true.
        val words: Array<String> = trimmedQuery.replace("[\\s,]+".toRegex(), " ").split(" ".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (wordIndex in words.indices) {
            // Stop once Spanish leads by more than the words left, because English can no longer
            // catch up. With 5 words and Spanish 3, English 0 after four words, 1 < 3 exits.
            if (words.size - wordIndex < spanishWordCount - englishWordCount) {
                break // early exit
            }
            // Stop once English leads by at least the words left, because Spanish can at best tie
            // and a tie returns true.
            if (words.size - wordIndex <= englishWordCount - spanishWordCount) {
                break // early exit
            }

            val word = words[wordIndex].trimSpaces()
            if ("[áíóúñ¿¡]".toRegex().containsMatchIn(words[wordIndex]) || spanishStopWords.contains(word)) {
                ++spanishWordCount
            } else if (englishStopWords.contains(word)) {
                ++englishWordCount
            } else {
                // A word found only by the true lookup counts as Spanish, and one found only by
                // the false lookup counts as English. A word found by both lookups or by neither
                // adds nothing.
                val englishSearch = getLocalSearchResultUseCase.getSearchResult(words[wordIndex], true)
                val englishResult = (englishSearch as? SearchResult.DictionaryResult)?.word

                val spanishSearch = getLocalSearchResultUseCase.getSearchResult(words[wordIndex], false)
                val spanishResult = (spanishSearch as? SearchResult.DictionaryResult)?.word

                if (englishResult != null && spanishResult == null) {
                    ++spanishWordCount
                } else if (spanishResult != null && englishResult == null) {
                    ++englishWordCount
                }
            }
        }
        return@withContext if (englishWordCount >= spanishWordCount) {
            // On a tie, assume the query was intended for English.
            true
        } else {
            false
        }
    }
}
