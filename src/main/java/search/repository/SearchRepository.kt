/*
 * Resolves a search query to a Spanish dictionary word through a chain of lookups: query
 * variations, a conjugation match, its dictionary id, the word entity, and a reflexive check. Any
 * step that finds nothing ends the search with a default RedirectInfo instead of throwing.
 */
package search.repository

import app.dao.ConjugationLookup
import app.dao.VerbLookupDao
import app.model.entity.WordEntity
import app.util.QueryVariations
import app.util.trimSpaces
import com.caltavik.caltavik.model.LANG as Language
import com.caltavik.caltavik.model.SearchResult
import com.caltavik.caltavik.model.dictionary.toWord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchRepository(
    private val getIsVerbReflexive: VerbInfinitiveRepository,
    private val esVerbDao: ConjugationLookup,
    private val wordDao: VerbLookupDao) {

    // True when the entity has a word and that word is sometimes or always reflexive.
    private suspend fun checkInfinitive(wordEntity: WordEntity?) =
        wordEntity?.word?.let {infinitive ->
            getIsVerbReflexive.isInfinitive(infinitive)
        } ?: false

    /**
     * Runs on the IO dispatcher because the steps are suspending DAO queries, and the order is
     * fixed because each lookup needs the previous result.
     */
    suspend fun search(query: String): SearchResult = withContext(Dispatchers.IO) {
        // First check the conjugation table.
        val possibleVariations = QueryVariations.variations(query.trimSpaces(), true).toList()
        // With no variations there is nothing to match, so the conjugation table is never queried.
        if (possibleVariations.isEmpty()) return@withContext SearchResult.RedirectInfo()

        val esVerb = esVerbDao.findVerbsByConjugations(possibleVariations.toSet())
            ?: return@withContext SearchResult.RedirectInfo()

        val dictionaryId = esVerb.dictionaryId
            ?: return@withContext SearchResult.RedirectInfo()

        val verbEntity = wordDao.findByDictionaryId(dictionaryId, true)
            ?: return@withContext SearchResult.RedirectInfo()

        // Only a word whose reflexive frequency is Sometimes or Always yields a DictionaryResult;
        // Never or no entry falls back to RedirectInfo.
        if (checkInfinitive(verbEntity)) {
            SearchResult.DictionaryResult(
                verbEntity.toWord(true), Language.ES)
        } else {
            SearchResult.RedirectInfo()
        }
    }
}
