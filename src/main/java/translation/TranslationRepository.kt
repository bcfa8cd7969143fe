package translation

import app.dictionary.model.TranslationWithGender
import app.dictionary.model.WordByWordTranslation
import app.search.SearchRepository
import com.caltavik.caltavik.model.SearchResult

/**
 * The word-by-word breakdown of a sentence from the local dictionary: each word with the quick
 * definitions of its entry (none when the dictionary does not know it).
 */
class TranslationRepository(private val searchRepository: SearchRepository) {
    suspend fun getWordByWordTranslations(query: String, isSpanish: Boolean): List<WordByWordTranslation> =
        query.split(Regex("[^\\p{L}\\p{N}'-]+")).filter { it.isNotEmpty() }.map { queryWord ->
            val word = (searchRepository.getSearchResult(queryWord, isSpanish) as? SearchResult.DictionaryResult)?.word
            val quickDefinitions = listOfNotNull(word?.quickDefinition1?.takeIf { it.isNotEmpty() }, word?.quickDefinition2)
            WordByWordTranslation(queryWord, quickDefinitions.map { TranslationWithGender(it, null) })
        }
}
