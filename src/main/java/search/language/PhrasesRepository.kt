/*
 * Fetches translation phrases for a word and wraps them in a success result, or turns a network
 * exception into the matching error result. The language flag picks the language code sent to the
 * API and sets whether each phrase's source is Spanish. Exceptions that are not network exceptions
 * are not caught here.
 */
package search.language

import com.caltavik.caltavik.model.LANG as Language
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.model.referencepage.TranslationPhrase
import com.caltavik.caltavik.network.api.PhrasesApi
import java.util.Locale
import java.util.UUID

class PhrasesRepository constructor(private val phrasesApi: PhrasesApi) {
    companion object {}

    suspend fun searchPhrases(
        word: String,
        isEnglish: Boolean
    ): ApiOperationResult<List<TranslationPhrase>> {
        return try {
            // Both codes are lowercased with the English locale so the result does not depend on
            // the device locale.
            val languageCodeUrl = if (isEnglish) {
                Language.EN.code.lowercase(Locale.ENGLISH)
            } else {
                Language.ES.code.lowercase(Locale.ENGLISH)
            }

            // A null response or null data is treated as an empty list rather than an error.
            val phrases = phrasesApi.getPhrases(word, languageCodeUrl)?.data.orEmpty()
            ApiOperationResult.Success(
                phrases
                    .subList(0, minOf(phrases.size, 20))
                    .mapNotNull {
                        // Phrases with neither definition present are dropped.
                        if (it.quickdef.isNullOrEmpty() && it.quickdef2.isNullOrEmpty()) {
                            null
                        } else {
                            // A new random id is made on every call, so the same phrase gets a
                            // different id each time it is fetched.
                            TranslationPhrase(
                                id = UUID.randomUUID().toString(),
                                source = it.source,
                                quickdef = it.quickdef,
                                quickdef2 = it.quickdef2,
                                isSourceSpanish = !isEnglish
                            )
                        }
                    }
            )
        } catch (ex: NetworkException) {
            when (ex) {
                is NetworkException.ApiException -> {
                    ApiOperationResult.Error.ApiError(
                        statusCode = ex.statusCode,
                        statusCodeDescription = ex.statusCodeDescription,
                        message = ex.message
                    )
                }
                // IoException is matched by equality, not by type, so it is a single object with
                // no status or message to pass on.
                NetworkException.IoException -> {
                    ApiOperationResult.Error.NetworkError
                }
                is NetworkException.UnknownException -> {
                    ApiOperationResult.Error.UnknownError(ex.message)
                }
            }
        }
    }
}
