/*
 * Loads the translations of one vocabulary list for the current learning language and returns them
 * as Success or as a mapped error. The whole API response is converted with
 * toVocabListTranslations. NetworkException cases become ApiOperationResult errors in the same way
 * as in the other CyroVan repositories.
 */
package app.cyrovan

import app.data.mapper.toVocabListTranslations
import app.language.LearningLanguageAccessor
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.model.referencepage.cyrovan.VocabListTranslations
import com.caltavik.caltavik.network.api.CyroVanApi

class VocabListDetailsRepository(
    private val cyroVanApi: CyroVanApi,
    private val learningLanguageAccessor: LearningLanguageAccessor,
) {

    /**
     * listId is sent as its decimal string, so 42 becomes "42"; no range check is done here.
     */
    suspend fun getVocabListDetails(
        listId: Int
    ): ApiOperationResult<VocabListTranslations> =
        try {
            ApiOperationResult.Success(
                cyroVanApi
                    .getVocabListDetails(
                        learningLanguageAccessor.languageCode,
                        listId.toString(),
                    )
                    .toVocabListTranslations()
            )
        } catch (e: NetworkException) {
            when (e) {
                is NetworkException.ApiException ->
                    ApiOperationResult.Error.ApiError(e.statusCode, e.statusCodeDescription, e.message)
                is NetworkException.UnknownException -> ApiOperationResult.Error.UnknownError(e.message)
                NetworkException.IoException -> ApiOperationResult.Error.NetworkError
            }
        }
}
