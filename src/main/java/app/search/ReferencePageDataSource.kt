/*
 * Builds the data for a dictionary reference page from a search query by combining an optional
 * remote search result with local English and Spanish dictionary lookups. getReferencePageData
 * fetches the remote result on the IO dispatcher and hands its success value, or null, to
 * loadClosestEntry. loadClosestEntry returns early for a remote spelling correction. Otherwise it
 * builds both language sections when both local lookups find a word, or one section when only one
 * does. When neither finds a word, it asks getSuggestions for a spelling suggestion, which calls
 * loadClosestEntry again at most once. pickPreferredWord decides which tab is selected when both
 * sections exist.
 */
package app.search

import app.data.tables.countSenses
import app.dictionary.mapping.toDictionaryEntryDetails
import app.dictionary.mapping.toWordDefinition
import com.caltavik.caltavik.model.Constants
import com.caltavik.caltavik.model.SearchResult
import com.caltavik.caltavik.model.dictionary.Word
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.referencepage.DictionaryEntryDetails
import com.caltavik.caltavik.model.referencepage.LanguageDetails
import com.caltavik.caltavik.model.referencepage.ReferencePageData
import com.caltavik.caltavik.model.referencepage.WordDefinition
import com.caltavik.caltavik.model.referencepage.dictionary.LanguagePagePronunciations
import com.caltavik.caltavik.model.referencepage.dictionary.RemoteDictionarySearchResult
import com.caltavik.caltavik.model.referencepage.dictionary.PossibleResult as RemoteSearchResults
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.caltavik.caltavik.model.LANG as Language
import language.UiLanguageAccessor
import logging.FirebaseLoggingHandler
import search.suggestions2.SpellingSuggestionsSource
import spanish.vocabulary.LearningLanguageTracker

/**
 * Keeps no mutable state of its own, so concurrent calls share only the injected collaborators.
 */
@Suppress("TooManyFunctions")
class ReferencePageDataSource
@Inject
constructor(
  private val getLocalSearchResult: SearchRepository,
  private val getSearchSuggestions: SpellingSuggestionsSource,
  private val getRemoteSearchResults: RemoteSearchDataSource,
  private val getInfinitiveFormFromReflexiveVerb: search.repository.SearchRepository,
  private val getIsWordAVerb: LocalSearchVerbCheck,
  private val uiLanguageAccessor: UiLanguageAccessor,
  private val suggestedContentHandler: LearningLanguageTracker,
  private val firebaseLoggingHandler: FirebaseLoggingHandler,
) {

  // Any remote outcome other than Success becomes null, so the local lookups still run but without
  // a remote source, pronunciations, possible results or spelling correction. isEnglish is used
  // only for the remote call. Returns null when no entry is found even after a suggestion retry.
  suspend fun getReferencePageData(
    query: String,
    isEnglish: Boolean,
    isVerbSearch: Boolean,
  ): ReferencePageData? =
    withContext(Dispatchers.IO) {
      val remoteResults =
        (getRemoteSearchResults.fetchRemoteSearchResults(query, isEnglish)
            as? ApiOperationResult.Success)
          ?.value

      return@withContext loadClosestEntry(
        query = query,
        isVerbSearch = isVerbSearch,
        remoteResult = remoteResults,
      )
    }

  @Suppress("CyclomaticComplexMethod")
  private suspend fun loadClosestEntry(
    query: String,
    isVerbSearch: Boolean,
    remoteResult: RemoteDictionarySearchResult? = null,
    isSuggestion: Boolean = false,
  ): ReferencePageData? {
    // True when the UI language is ES. It is passed as inSpanish to every entry-detail mapping
    // below.
    val isForeignLang = uiLanguageAccessor.getLanguage() == Language.ES
    // The remote result's source, when present, replaces the typed query for all local lookups and
    // logging, except on a suggestion retry, where the suggested query is used.
    val betterQuery = if (isSuggestion) query else remoteResult?.source ?: query
    // For example, "lavarse" ends in "se" and counts as reflexive. A reflexive betterQuery wins,
    // then a reflexive typed query, otherwise null, which skips the infinitive lookup.
    val isPreviouslyReflexive = betterQuery.isReflexiveVerb()
    val spanishVerbSearch = if (isPreviouslyReflexive) betterQuery else query.takeIf { it.isReflexiveVerb() }

    // A remote spell-out word short-circuits everything. The page gets only an enToEs section,
    // flagged as a spelling correction, and no local lookup is made.
    remoteResult?.spellOutSearchResult?.word?.let {
      return ReferencePageData(
        enToEs =
          buildLanguageDetails(
            word = it,
            entryDetails = it.toDictionaryEntryDetails(isForeignLang, null),
            pagePronunciations = null,
            isSpellingCorrection = true,
            possibleResults = null,
            isVerb = false,
          ),
        isEnToEsSelected = true,
      )
    }

    // Both local lookups use the same betterQuery. The Spanish result is a var so that its
    // conjugation details can be replaced below.
    val enSearchResult = getLocalSearchResult.getSearchResult(betterQuery, isEs = false)
    var esSearchResult = getLocalSearchResult.getSearchResult(betterQuery, isEs = true)
    // Empty or null candidates skip the search. Any result that is not a DictionaryResult, or has
    // no word, yields null and leaves the Spanish word unchanged.
    val reflexiveInfinitive = spanishVerbSearch
      .takeUnless { it.isNullOrEmpty() }
      ?.let { reflexiveVerb ->
        getInfinitiveFormFromReflexiveVerb.search(reflexiveVerb).let { result ->
          result as? SearchResult.DictionaryResult
        }?.word?.conjugationDetails
      }
    // Only the Spanish word takes the reflexive verb's conjugation details. These reach the page
    // through buildLanguageDetails, which reads word.conjugationDetails.
    if (esSearchResult is SearchResult.DictionaryResult) {
      esSearchResult = esSearchResult.copy(
        word = esSearchResult.word?.let {
          if (reflexiveInfinitive != null) it.copy(conjugationDetails = reflexiveInfinitive) else it
        }
      )
    }

    // Runs on every pass, including suggestion retries, before any result is checked.
    firebaseLoggingHandler.log(
      "GetReferencePageData: initialSearchSuccessful " + " (query=$betterQuery)"
    )

    // Durations logged below are measured from here, after the local lookups. A suggestion retry
    // starts its own timer.
    val startTime = System.currentTimeMillis()
    when {
      // Both lookups returned a word, so the page gets both sections and pickPreferredWord only
      // decides which one starts selected.
      enSearchResult is SearchResult.DictionaryResult && enSearchResult.word != null
        && esSearchResult is SearchResult.DictionaryResult && esSearchResult.word != null -> {
        val closestWordEn = enSearchResult.word
        val closestWordEs = esSearchResult.word

        // A null cleanedWord becomes an empty string when the premium item is created.
        val engItem =
          suggestedContentHandler.createPremiumItem(
            word = closestWordEn.cleanedWord ?: "",
            quickDefinition1 = closestWordEn.quickDefinition1,
            quickDefinition2 = closestWordEn.quickDefinition2,
          )
        val esItem =
          suggestedContentHandler.createPremiumItem(
            word = closestWordEs.cleanedWord ?: "",
            quickDefinition1 = closestWordEs.quickDefinition1,
            quickDefinition2 = closestWordEs.quickDefinition2,
          )
        // isEnToEsSelected is true only when the picked word equals the English word.
        val closestWordCandidate =
          pickPreferredWord(
            wordEn = closestWordEn,
            wordEs = closestWordEs,
            language = remoteResult?.preferredLanguage,
            query = betterQuery,
          )
        val engEntryDetails =
          closestWordEn.toDictionaryEntryDetails(inSpanish = isForeignLang, item = engItem)
        val esEntryDetails =
          closestWordEs.toDictionaryEntryDetails(inSpanish = isForeignLang, item = esItem)

        firebaseLoggingHandler.log(
          "GetReferencePageData: doubleEntry Success  (query=$betterQuery)"
        )
        firebaseLoggingHandler.logTiming("database", "start", "dictionary", 0, betterQuery)

        // A section is marked as a verb only if the word's isVerb flag is set and getIsWordAVerb
        // accepts its first quick definition. The boolean is true for English and false for
        // Spanish.
        val enVerb =
          closestWordEn.isVerb && getIsWordAVerb.isVerbResult(closestWordEn.quickDefinition1, true)
        val esVerb =
          closestWordEs.isVerb && getIsWordAVerb.isVerbResult(closestWordEs.quickDefinition1, false)

        return ReferencePageData(
          enToEs =
            buildLanguageDetails(
              closestWordEn,
              engEntryDetails,
              remoteResult?.enPagePronunciations,
              false,
              remoteResult?.enPossibleResults,
              enVerb,
            ),
          esToEn =
            buildLanguageDetails(
              closestWordEs,
              esEntryDetails,
              remoteResult?.esPagePronunciations,
              false,
              remoteResult?.esPossibleResults,
              esVerb,
            ),
          isEnToEsSelected = closestWordCandidate == closestWordEn,
        )
      }

      else -> {
        // Prefer the English result when it has a word.
        val notNullInitialSearch =
          if ((enSearchResult as? SearchResult.DictionaryResult)?.word != null) enSearchResult
          else esSearchResult

        // The fallback may be a Spanish result without a word, which makes closestWord null.
        val closestWord =
          (notNullInitialSearch as? SearchResult.DictionaryResult)?.word
        val closestWordCleanedWord = closestWord?.cleanedWord

        if (closestWord == null) {
          // No close entries exist, we now try to get suggestions
          firebaseLoggingHandler.log(
            "GetReferencePageData: closestEntry null => should getSuggestions $isSuggestion  (query=$betterQuery)"
          )

          // isSuggestion stops the retry chain, so a query reaches getSuggestions at most once.
          return if (isSuggestion) {
            // Already retried with suggestions, give up.
            null
          } else {
            // The same remoteResult is passed on, so a retry keeps the remote pronunciations and
            // possible results. The retry ignores the remote source as its query.
            getSuggestions(betterQuery, isVerbSearch, remoteResult, startTime)
          }
        }

        // closestWord is non-null from here on, because the null case returned above.
        val item =
          suggestedContentHandler.createPremiumItem(
            word = closestWordCleanedWord ?: "",
            quickDefinition1 = closestWord.quickDefinition1,
            quickDefinition2 = closestWord.quickDefinition2,
          )

        // The section follows the word's own isSpanish flag, not which lookup found it. Exactly
        // one of the two details is non-null, so the page has a single section, and
        // isEnToEsSelected is true only for a non-Spanish word.
        val engEntryDetails =
          if (closestWord.isSpanish.not())
            closestWord.toDictionaryEntryDetails(inSpanish = isForeignLang, item = item)
          else null
        val esEntryDetails =
          if (closestWord.isSpanish)
            closestWord.toDictionaryEntryDetails(inSpanish = isForeignLang, item = item)
          else null
        val enReferenceDetails =
          engEntryDetails?.let {
            buildLanguageDetails(
              word = closestWord,
              entryDetails = it,
              pagePronunciations = remoteResult?.enPagePronunciations,
              possibleResults = remoteResult?.enPossibleResults,
              isVerb =
                (closestWord.isVerb &&
                    getIsWordAVerb.isVerbResult(closestWord.quickDefinition1, true)),
            )
          }

        val esReferenceDetails =
          esEntryDetails?.let {
            buildLanguageDetails(
              word = closestWord,
              entryDetails = it,
              pagePronunciations = remoteResult?.esPagePronunciations,
              possibleResults = remoteResult?.esPossibleResults,
              isVerb =
                closestWord.isVerb &&
                    getIsWordAVerb.isVerbResult(closestWord.quickDefinition1, false),
            )
          }

        // The logged duration counts from startTime, so it excludes the lookups themselves.
        firebaseLoggingHandler.log(
          "GetReferencePageData: closestEntry Success  (query=$betterQuery)" +
            " (duration=${System.currentTimeMillis()-startTime})"
        )
        firebaseLoggingHandler.logTiming(
          "database", "success", "dictionary",
          System.currentTimeMillis()-startTime, betterQuery)

        return ReferencePageData(
          enToEs = enReferenceDetails,
          esToEn = esReferenceDetails,
          isEnToEsSelected = engEntryDetails != null,
        )
      }
    }
  }

  // Fetches spelling suggestions for the query and retries loadClosestEntry with only the first
  // suggestion. Errors, an empty suggestion list and unknown outcomes all fall through to the
  // final logging and return null.
  private suspend fun getSuggestions(
    query: String,
    isVerbSearch: Boolean,
    remoteResult: RemoteDictionarySearchResult?,
    startTime: Long,
  ): ReferencePageData? {
    firebaseLoggingHandler.log("GetReferencePageData: getSuggestions Start  (query=$query)")

    firebaseLoggingHandler.logTiming("api", "start", "dictionary", 0, query)
    when (val suggestions = getSearchSuggestions.fetchSpellingSuggestions(query)) {
      is ApiOperationResult.Error.ApiError ->
        firebaseLoggingHandler.log(
          "GetReferencePageData: getSuggestions [ApiError] : ${suggestions.message}  (query=$query)"
        )
      ApiOperationResult.Error.NetworkError ->
        firebaseLoggingHandler.log(
          "GetReferencePageData: getSuggestions [NetworkError]   (query=$query)"
        )
      is ApiOperationResult.Success -> {
        // An empty suggestion list also ends in the null path below.
        val suggestionFirst = suggestions.value.suggestions.firstOrNull()
        if (suggestionFirst != null) {
          firebaseLoggingHandler.log(
            "GetReferencePageData: getSuggestions [Success]  (query=$query)" +
              " (duration=${System.currentTimeMillis()-startTime})"
          )
          firebaseLoggingHandler.logTiming(
            "api", "success", "dictionary",
            System.currentTimeMillis()-startTime, query)

          // With isSuggestion true, the retry uses this suggestion as betterQuery instead of the
          // remote source, and it will not come back here.
          return loadClosestEntry(
            query = suggestionFirst,
            isVerbSearch = isVerbSearch,
            remoteResult = remoteResult,
            isSuggestion = true,
          )
        }
      }
      else ->
        firebaseLoggingHandler.log(
          "GetReferencePageData: getSuggestions [UnknownError]   (query=$query)"
        )
    }

    // Reached only when no suggestion could be tried. The timing label names machine translation
    // as the next step.
    firebaseLoggingHandler.logTiming("api", "error -> go to machine translation", "dictionary",
      System.currentTimeMillis() - startTime, query)
    firebaseLoggingHandler.log("GetReferencePageData: getSuggestions null  (query=$query)")
    return null
  }

  // The headword uses word.word, or an empty string when it is null. The first quick definition is
  // flagged with the opposite of the word's isSpanish. Callers that omit isSpellingCorrection get
  // false.
  private fun buildLanguageDetails(
    word: Word,
    entryDetails: DictionaryEntryDetails,
    pagePronunciations: LanguagePagePronunciations?,
    isSpellingCorrection: Boolean = false,
    possibleResults: List<RemoteSearchResults>?,
    isVerb: Boolean,
  ) =
    LanguageDetails(
      dictionary = entryDetails,
      conjugation = word.conjugationDetails,
      pronunciations = pagePronunciations,
      possibleResults = possibleResults,
      isSpellOutResult = isSpellingCorrection,
      headword = WordDefinition(word.word ?: "", word.dictionaryId, word.buildWordTags(), word.isSpanish),
      firstQuickDef = WordDefinition(word.quickDefinition1, word.dictionaryId, isSpanish = word.isSpanish.not()),
      secondQuickDef = word.toWordDefinition(),
      isFirstQuickdefVerb = isVerb,
    )

  // Tags come in a fixed order. A word with a non-empty pocketJson and a neo entry gets ["pocket",
  // "neodict"], and a word with neither gets an empty list.
  private fun Word.buildWordTags() =
    buildList {
      if (!this@buildWordTags.pocketJson.isNullOrEmpty()) {
        add("pocket")
      }
      if (this@buildWordTags.hasNeoEntry) {
        add("neodict")
      }
    }.toImmutableList()

  // These are pure helpers with no instance state.
  companion object {
    // A reflexive pronoun at the start of the text, followed by whitespace.
    private val reflexiveRegex =
      Regex("^(${Constants.Reflexive.reflexivePronouns.joinToString("|")})\\s+")

    // True for any text ending in lowercase "se", such as "lavarse". It is also true for text that
    // starts with one of the listed pronouns followed by whitespace.
    fun String.isReflexiveVerb(): Boolean = this.endsWith("se") || reflexiveRegex.containsMatchIn(this)

    /**
     * We can have two results EN and ES. The query might not find the result directly so we might
     * suggest close words. This logic decides which is preferred between the two.
     */
    fun pickPreferredWord(
      wordEn: Word?,
      wordEs: Word?,
      language: String?,
      query: String?,
    ): Word? {
      // A missing word on either side makes the other one win without further checks.
      if (wordEn == null) return wordEs
      if (wordEs == null) return wordEn

      if (language != null) {
        // Any language other than "en", not just "es", selects the Spanish word.
        return if (language != "en") wordEs else wordEn
      }

      // Only the query is lowercased, so a word matches only if it is stored lowercase. For query
      // "Casa" with Spanish "casa" and English "house", Spanish wins.
      val queryLower = query?.lowercase()
      if (wordEn.word == queryLower && wordEs.word != queryLower) {
        return wordEn
      } else if (wordEs.word == queryLower && wordEn.word != queryLower) {
        return wordEs
      }
      // Both or neither are the query; need secondary condition

      val enPopularity = wordEn.popularity
      val esPopularity = wordEs.popularity
      // A null popularity on either side, or equal popularities, moves on to the neo-entry checks.
      if (enPopularity != null && esPopularity != null) {
        if (enPopularity > esPopularity) {
          return wordEn
        } else if (esPopularity > enPopularity) {
          return wordEs
        }
      }
      // Both or neither are the query and the popularity; need additional conditions

      if (wordEs.hasNeoEntry && wordEn.hasNeoEntry) {
        val enSenses = wordEn.neoEntry?.let { it.countSenses() } ?: 0
        val esSenses = wordEs.neoEntry?.let { it.countSenses() } ?: 0
        return if (enSenses > esSenses) wordEn else wordEs
      } else if (!wordEn.hasNeoEntry && wordEs.hasNeoEntry) {
        return wordEs
      }

      // English wins when only English has a neo entry or when neither does.
      return wordEn
    }
  }
}
