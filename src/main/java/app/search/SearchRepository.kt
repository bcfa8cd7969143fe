/*
 * Resolves a raw search query to one dictionary entry, or to a redirect when nothing matches, and
 * runs every lookup on the IO dispatcher. The lookups run as a fixed cascade: manual overrides,
 * then exact conjugation matches, then matches on the trimSpaces form of the query, then generated
 * query variants. The first stage that finds something returns, and each stage logs its own name
 * together with the query. Spanish and English differ only in which verb DAO is consulted and in
 * the Spanish-only reflexive step. When several entries share a cleaned form, chooseWord ranks
 * them by how closely their stored word equals the query.
 */
package app.search

import app.dao.ConjugationLookup
import app.dao.EnVerbDao
import app.dao.EntryOverrideDao
import app.dao.VerbLookupDao
import logging.FirebaseLoggingHandler
import com.caltavik.caltavik.model.LANG as Language
import app.util.QueryVariations.variations as reflexiveVariants
import app.query.variants
import app.util.removePunctuation
import app.util.trimSpaces
import com.caltavik.caltavik.model.SearchResult
import com.caltavik.caltavik.model.dictionary.Word
import com.caltavik.caltavik.model.dictionary.toWord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class SearchRepository(
        private val entryOverrideDao: EntryOverrideDao,
        private val wordDao: VerbLookupDao,
        private val esVerbDao: ConjugationLookup,
        private val enVerbDao: EnVerbDao,
        private val firebaseLoggingHandler: FirebaseLoggingHandler,
) {
    /**
     * Stage order sets priority, so an earlier stage wins even where a later one would fit better,
     * and reordering the stages changes which entry users get. A null query, or one that is empty
     * after trimSpaces, yields RedirectInfo before any DAO is queried.
     */
    suspend fun getSearchResult(query: String?, isEs: Boolean): SearchResult =
        withContext(Dispatchers.IO) {

            if (query == null) {
                firebaseLoggingHandler.log("GetSearchResult: query is null => RedirectInfo  (query = $query)")
                return@withContext SearchResult.RedirectInfo()
            }
            val trimmedQuery = query.trimSpaces()
            if (trimmedQuery.isEmpty()) {
                firebaseLoggingHandler.log("GetSearchResult: fingerprintQuery is empty => RedirectInfo  (query = $query)")
                return@withContext SearchResult.RedirectInfo()
            }
            val language = if (isEs) Language.ES else Language.EN

            // The override is looked up with the raw query, not trimmedQuery. An override whose
            // dictionaryId is null, or whose id finds no word, falls through to normal matching.
            val entryOverride = entryOverrideDao.findEntryOverride(query, isEs)
            if (entryOverride?.dictionaryId != null) {
                val word = wordDao.findByDictionaryId(entryOverride.dictionaryId, isEs)
                if (word != null) {
                    firebaseLoggingHandler.log("GetSearchResult: EntryOverride ${word.cleanedWord}  (query = $query)")
                    return@withContext SearchResult.DictionaryResult(word.toWord(), language)
                }
            }

            // Filter 1: exact match on the query
            val exactMatchWord = wordDao.findByConjugation(query, isEs)
            if (exactMatchWord != null) {
                firebaseLoggingHandler.log("GetSearchResult: ExactSource ${exactMatchWord.cleanedWord}  (query = $query)")
                return@withContext SearchResult.DictionaryResult(exactMatchWord.toWord(), language)
            }

            // English falls back to the English verb table; Spanish falls back to the Spanish
            // conjugation table and then to reflexive variants.
            if (!isEs) {

                val enVerb = enVerbDao.findExactConjugation(query)
                if (enVerb != null) {
                    firebaseLoggingHandler.log("GetSearchResult: EnVerb - ExactConjugation ${enVerb.cleanedWord}  (query = $query)")
                    return@withContext SearchResult.DictionaryResult(enVerb.toWord(), language)
                }

            } else { // isEs

                val esVerbExactMatch = esVerbDao.findByConjugation(query)
                if (esVerbExactMatch != null) {
                    firebaseLoggingHandler.log("GetSearchResult: EsVerb - ExactConjugation ${esVerbExactMatch.cleanedWord}  (query = $query)")
                    return@withContext SearchResult.DictionaryResult(
                        esVerbExactMatch.toWord(),
                        language
                    )
                }

                // replaceUNeg = true is passed straight to the aliased QueryVariations.variations.
                // A verb hit is mapped back to a dictionary word through its dictionaryId, so a
                // hit without an id, or with an id that has no word, is skipped.
                val variations = reflexiveVariants(query, replaceUNeg = true).toList()
                if (variations.isNotEmpty()) {
                    val esVerb = esVerbDao.findVerbsByConjugations(variations.toSet())
                    if (esVerb?.dictionaryId != null) {
                        val word = wordDao.findByDictionaryId(esVerb.dictionaryId, true)
                        if (word != null) {
                            firebaseLoggingHandler.log("GetSearchResult: EsVerb - ReflexiveVariation ${word.cleanedWord}  (query = $query)")
                            return@withContext SearchResult.DictionaryResult(word.toWord(), language)
                        }
                    }
                }

            }

            // Filter 2: Compare FINGERPRINT to words we know
            val phraseFingerprintList = wordDao.findByCleanedConjugation(trimmedQuery, isEs)
            // Filter 2 switches to trimmedQuery and cleaned conjugation columns. Several entries
            // can share one cleaned form, so chooseWord picks among them using the raw query, and
            // isNullOrEmpty rules out both a null and an empty result.
            if (!phraseFingerprintList.isNullOrEmpty()) {
                firebaseLoggingHandler.log("GetSearchResult: SourceFingerprint  (query = $query)")
                val word = chooseWord(phraseFingerprintList.map { it.toWord() }, setOf(query))
                return@withContext SearchResult.DictionaryResult(word, language)
            }

            if (!isEs) {

                val enConjugationFingerprint =
                    enVerbDao.findConjugationFingerprint(trimmedQuery)
                if (enConjugationFingerprint != null) {
                    firebaseLoggingHandler.log("GetSearchResult: EnConjugationFingerprint ${enConjugationFingerprint.cleanedWord}  (query = $query)")
                    return@withContext SearchResult.DictionaryResult(
                        enConjugationFingerprint.toWord(),
                        language
                    )
                }

            } else { // isEs

                val esVerbFingerprint = esVerbDao.findByCleanedConjugation(trimmedQuery)
                if (esVerbFingerprint != null) {
                    firebaseLoggingHandler.log("GetSearchResult: EsConjugationFingerprint ${esVerbFingerprint.cleanedWord}  (query = $query)")
                    return@withContext SearchResult.DictionaryResult(
                        esVerbFingerprint.toWord(),
                        language
                    )
                }

                // This repeats the earlier reflexive step, but on trimmedQuery and against cleaned
                // conjugations.
                val reflexiveVariants = reflexiveVariants(trimmedQuery, replaceUNeg = true).toList()
                if (reflexiveVariants.isNotEmpty()) {
                    val esVerb =
                        esVerbDao.findVerbsByCleanedConjugations(reflexiveVariants.toSet())
                    if (esVerb?.dictionaryId != null) {
                        val word = wordDao.findByDictionaryId(esVerb.dictionaryId, true)
                        if (word != null) {
                            firebaseLoggingHandler.log("GetSearchResult: ReflexiveVariationsFingerprint ${word.cleanedWord}  (query = $query)")
                            return@withContext SearchResult.DictionaryResult(word.toWord(), language)
                        }
                    }
                }

            }

            // Filter 3: Compare VARIATIONS to words we know
            val queryVariations = variants(query, isEs)
            if (queryVariations.isNotEmpty()) {
                val variantWord = wordDao.findByConjugations(queryVariations.toList().toSet(), isEs)
                if (variantWord != null) {
                    firebaseLoggingHandler.log("GetSearchResult: GetVariations ${variantWord.cleanedWord}  (query = $query)")
                    return@withContext SearchResult.DictionaryResult(variantWord.toWord(), language)
                }
            }

            // Candidates are found through variants of the trimmed query but ranked against
            // variants of the raw query, so the casing and punctuation the user typed still steer
            // the choice.
            val fingerprintVariations = variants(trimmedQuery, isEs)
            if (fingerprintVariations.isNotEmpty()) {
                val wordList = wordDao.findByCleanedConjugations(fingerprintVariations.toList().toSet(), isEs)
                if (!wordList.isNullOrEmpty()) {
                    val chooseWord = chooseWord(
                        wordList.map { it.toWord() },
                        variants(query, isEs).toList().toSet()
                    )
                    // chooseWord returns null only for an empty list, which isNullOrEmpty has
                    // already excluded, so a non-empty wordList always returns here.
                    if (chooseWord != null) {
                        firebaseLoggingHandler.log("GetSearchResult: GetVariationsFingerprint ${chooseWord.cleanedWord}  (query = $query)")
                        return@withContext SearchResult.DictionaryResult(chooseWord, language)
                    }
                }
            }

            // Every stage missed, so the caller receives a redirect instead of an entry.
            firebaseLoggingHandler.log("GetSearchResult: RedirectInfo  (query = $query)")
            return@withContext SearchResult.RedirectInfo()
        }

    /**
     * chooseWord ranks candidates by comparing each stored word with every query. A single
     * candidate, or an exact match found during the scan, returns at once. Otherwise the ranking
     * prefers a case-insensitive match, then a punctuation-stripped match, then a stripped
     * case-insensitive match, then the first candidate, and returns null only for an empty list.
     * For example, query Casa with candidates casa and CASA matches neither exactly, both land in
     * the lowercase bucket, and casa wins because it comes first.
     */
    private fun chooseWord(availableWords: List<Word>, queries: Set<String>): Word? {

        // A single candidate needs no comparison
        if (availableWords.size == 1) {
            return availableWords.first()
        }

        // Find a word whose originalEntry equals the query
        val originalEntriesEqQuery = ArrayList<Word>()
        val originalEntriesEqQueryStopPunctuation = ArrayList<Word>()
        val originalEntriesEqQueryLowercase = ArrayList<Word>()

        for (q in queries) {
            val qLower = q.lowercase()
            val qStopPunctuation = q.removePunctuation()
            val qStopPunctuationLower = qStopPunctuation.lowercase(Locale.getDefault())

            for (word in availableWords) {
                val originalEntry = word.word
                // A null stored word matches no branch because q is never null, so such a
                // candidate can only be returned as the fallback.
                val originalEntryLower = originalEntry?.lowercase(Locale.getDefault())
                when {
                    // The first exact match, in query order and then word order, returns
                    // immediately and skips all ranking.
                    originalEntry == q -> { return word }
                    originalEntryLower == qLower ->originalEntriesEqQueryLowercase.add(word)
                    originalEntry == qStopPunctuation -> originalEntriesEqQueryStopPunctuation.add(word)
                    originalEntryLower == qStopPunctuationLower -> originalEntriesEqQuery.add(word)
                }
            }
        }

        // The buckets are consulted from the closest match kind to the loosest, and within a
        // bucket the earliest added word wins.
        return when {
            originalEntriesEqQueryLowercase.isNotEmpty() -> originalEntriesEqQueryLowercase.first()
            originalEntriesEqQueryStopPunctuation.isNotEmpty() -> originalEntriesEqQueryStopPunctuation.first()
            originalEntriesEqQuery.isNotEmpty() -> originalEntriesEqQuery.first()
            availableWords.isNotEmpty() -> availableWords.first()
            else -> null
        }
    }

    companion object {

    }
}
