package app.search

import app.data.mapper.toLanguagePagePronunciations
import app.data.mapper.toPossibleResults
import logging.FirebaseLoggingHandler
import com.caltavik.caltavik.model.LANG as Language
import connectivity.InternetConnectionDetectionController
import com.caltavik.caltavik.model.SearchResult
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.ApiOperationResult.Error
import com.caltavik.caltavik.model.network.ApiOperationResult.Success
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.model.referencepage.dictionary.RemoteDictionarySearchResult
import com.caltavik.caltavik.network.api.DictionaryApi
import com.caltavik.caltavik.network.dto.neodict.NeoDictionaryEntryDto
import com.caltavik.caltavik.network.dto.pronunciation.PrimaryResultWrapperDto
import com.squareup.moshi.Moshi
import kotlinx.coroutines.withTimeoutOrNull
import spellout.isSpellable
import spellout.spellOut

class RemoteSearchDataSource(
    private val dictionaryApi: DictionaryApi,
    private val internetConnectionDetectionController: InternetConnectionDetectionController,
    private val detectQueryLanguageUseCase: LanguageDetector,
    private val firebaseLoggingHandler: FirebaseLoggingHandler, moshi: Moshi,
) {
    private fun pickPreferredSource(
        english: PrimaryResultWrapperDto?,
        spanish: PrimaryResultWrapperDto?,
        originalLocalResultSource: String?,
        queryLanguage: String?
    ): String? {
        // When only one side has a primary result, that side wins. When both are null, the result
        // is null.
        if (english == null) return spanish?.source
        if (spanish == null) return english.source

        // Check locales
        if (queryLanguage != null) {
            // Any detected language other than "en" selects Spanish.
            return if (queryLanguage == "en") english.source else spanish.source
        }

        // If we have a local result, and english source matches and spanish source doesn't,
        // english is probably the best source. Add a reverse check for fallback.
        if (english.source == originalLocalResultSource?.lowercase() &&
            spanish.source != originalLocalResultSource?.lowercase()
        ) {
            return english.source
        } else if (spanish.source == originalLocalResultSource?.lowercase() &&
            english.source != originalLocalResultSource?.lowercase()
        ) {
            return spanish.source
        }

        // Favor whichever has higher popularity.
        val englishPopularity =
            english.popularity
        val spanishPopularity =
            spanish.popularity
        if (englishPopularity != null && spanishPopularity != null) {
            // Equal popularity falls through to the sense-count comparison.
            if (englishPopularity > spanishPopularity) return english.source
            if (spanishPopularity > englishPopularity) return spanish.source
        }

        val neoEnglish = english.neoDictionaryEntryString
        val neoSpanish = spanish.neoDictionaryEntryString
        // This step runs only when both sides carry an entry string. An entry that parses to null
        // counts as zero senses, and equal counts favour Spanish.
        if (neoSpanish != null && neoEnglish != null) {
            val englishEntry = neoDictionaryEntryAdapter.fromJson(neoEnglish)
            val spanishEntry = neoDictionaryEntryAdapter.fromJson(neoSpanish)

            val englishSenseCount = englishEntry?.sensesCount ?: 0
            val spanishSenseCount = spanishEntry?.sensesCount ?: 0

            if (englishSenseCount > spanishSenseCount) {
                return english.source
            } else {
                return spanish.source
            }
        }

        // This is reached when at least one side lacks an entry string, so the sense counts are
        // not compared.
        if (!english.hasNeoDictionaryEntry && spanish.hasNeoDictionaryEntry) {
            return spanish.source
        }

        return english.source
    }

    /**
     * This adapter is only used inside pickPreferredSource, so declaring it below that function is
     * fine.
     */
    private val neoDictionaryEntryAdapter = moshi.adapter(NeoDictionaryEntryDto::class.java)

    suspend fun fetchRemoteSearchResults(
        queryString: String, hasNeoFeature: Boolean
    ): ApiOperationResult<RemoteDictionarySearchResult?> {
        try {
            val isNetworkAvailable = internetConnectionDetectionController.isConnected().value

            // Require network and a query of 1 to 100 characters
            if (!isNetworkAvailable || queryString.isEmpty() || queryString.length > 100) {

                val logDebugString =
                    "GetRemoteSearchResults: " + "Is network available $isNetworkAvailable; " + "Query length: ${queryString.length}"
                firebaseLoggingHandler.log(logDebugString)

                // Offline or out-of-range queries yield an empty success, not an error, so callers
                // see no remote result.
                return Success(null)
            }


            // For number or time queries, use local spell out search and provide minimal info
            if (queryString.isSpellable()) {
                val logDebugString =
                    "GetRemoteSearchResults: number or time query (query=$queryString)"
                firebaseLoggingHandler.log(logDebugString)

                // Spellable queries are answered locally and never reach the API.
                val spelledOut = spellOut(queryString)
                val searchResult =
                    SearchResult.DictionaryResult(spelledOut, Language.EN)
                return Success(
                    RemoteDictionarySearchResult(
                        source = queryString,
                        spellOutSearchResult = searchResult
                    )
                )
            }

            // Query the remote API, giving up after 2000 ms
            val remoteSearchResult = withTimeoutOrNull(2000) {
                dictionaryApi.getSearchResult(queryString)
            }

            // A null here means the 2000 ms timeout expired. It is reported as an empty success
            // rather than an error.
            if (remoteSearchResult == null) {
                val logDebugString =
                    "GetRemoteSearchResults: getSearchResult canceled after 2000 ms"
                firebaseLoggingHandler.log(logDebugString)

                return Success(null)
            }

            // Extract the useful data
            val enPrimaryResult = remoteSearchResult.data.en
            val esPrimaryResult = remoteSearchResult.data.es
            // The query language is inferred from which sides returned a primary result. Only when
            // both did does it fall back to the language detector.
            val query_language: String? = if (enPrimaryResult != null && esPrimaryResult == null) {
                "en"
            } else if (enPrimaryResult == null && esPrimaryResult != null) {
                "es"
            } else if (enPrimaryResult != null && esPrimaryResult != null) {
                val detectedLanguageResult =
                    detectQueryLanguageUseCase.detectLanguage(queryString)

                // A failed detection leaves the language null, so the choice falls back to
                // matching the query against the sources.
                if (detectedLanguageResult is Success) {
                    detectedLanguageResult.value
                } else {
                    null
                }
            } else {
                // Default to null when there are no results for either language
                null
            }

            // Choose which source to prioritize, in this order:
            // -- The only source that has a primary result
            // -- The source matching the query language
            // -- The source matching the lowercased query
            // -- Whichever is more popular
            // -- Whichever has more neo dictionary senses
            // -- Spanish if only it has a neo dictionary entry, otherwise English
            val preferredSource = pickPreferredSource(
                english = enPrimaryResult?.primaryResult,
                spanish = esPrimaryResult?.primaryResult,
                originalLocalResultSource = queryString,
                queryLanguage = query_language
            )

            val logDebugString =
                "GetRemoteSearchResults: Success (query=$queryString)"
            firebaseLoggingHandler.log(logDebugString)

            // The !! calls on data.en and data.es cannot throw: Kotlin evaluates the arguments of
            // a ?. call only when the receiver chain is non-null, which already requires that
            // primaryResult. The source field carries the chosen source, not the typed query, and
            // is null when neither language has a primary result.
            return Success(
                RemoteDictionarySearchResult(
                    source = preferredSource,
                    enPagePronunciations = enPrimaryResult?.primaryResult?.pronunciationAndSpeakers?.pronunciations?.toLanguagePagePronunciations(
                        "en", "es", remoteSearchResult.data.en!!.primaryResult!!.source
                    ),
                    enPossibleResults = if (!hasNeoFeature) {
                        // With the neo feature on, possible results are omitted for both
                        // languages.
                        enPrimaryResult?.sortedMatches?.toPossibleResults("en")
                    } else {
                        null
                    },
                    esPagePronunciations = esPrimaryResult?.primaryResult?.pronunciationAndSpeakers?.pronunciations?.toLanguagePagePronunciations(
                        "es", "en", remoteSearchResult.data.es!!.primaryResult!!.source
                    ),
                    esPossibleResults = if (!hasNeoFeature) {
                        esPrimaryResult?.sortedMatches?.toPossibleResults("es")
                    } else {
                        null
                    },
                    preferredLanguage = query_language
                )
            )
        } catch (e: NetworkException) {
            // Only NetworkException is translated into an Error. Any other exception propagates to
            // the caller.
            return when (e) {
                is NetworkException.ApiException -> {
                    Error.ApiError(
                        e.statusCode, e.statusCodeDescription, e.message
                    )
                }
                is NetworkException.UnknownException -> {
                    Error.UnknownError(e.message)
                }
                NetworkException.IoException -> {
                    Error.NetworkError
                }
            }
        }
    }

    companion object
}
