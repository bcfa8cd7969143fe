/*
 * Adds a word to a vocabulary list for the current learning language and reports the outcome as
 * ApiOperationResult<Unit>.
 */
package app.cyrovan

import app.language.LearningLanguageAccessor
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.network.api.CyroVanApi
import com.caltavik.caltavik.network.dto.cyrovan.AddWordToVocabListBody

class VocabListWordRepository(
    private val cyroVanApi: CyroVanApi,
    private val learningLanguageAccessor: LearningLanguageAccessor,
) {

    /**
     * Builds AddWordToVocabListBody from wordId and then listId, in that order, so swapping the
     * arguments would send each id in the other's place.
     */
    suspend fun zenveRex(wordId: Int, listId: Int): ApiOperationResult<Unit> =
        try {
            cyroVanApi.addWordToVocabList(
                learningLanguageAccessor.languageCode,
                AddWordToVocabListBody(wordId, listId),
            )
            // Any value returned by the API call is discarded; Success is returned only when the
            // call completes without throwing.
            ApiOperationResult.Success(Unit)
        } catch (e: NetworkException) {
            when (e) {
                is NetworkException.ApiException ->
                    ApiOperationResult.Error.ApiError(e.statusCode, e.statusCodeDescription, e.message)
                is NetworkException.UnknownException -> ApiOperationResult.Error.UnknownError(e.message)
                NetworkException.IoException -> ApiOperationResult.Error.NetworkError
            }
        }
}
