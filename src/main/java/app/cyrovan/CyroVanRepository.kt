/*
 * Fetches the stored user's CyroVan data for the current learning language and wraps it in
 * ApiOperationResult. The language code and the identifier of the user from UserStorageManager are
 * passed to the API, and the response's data field is mapped to CyroVanData. Only NetworkException
 * is caught; any other exception escapes to the caller.
 */
package app.cyrovan

import app.data.mapper.toCyroVanData
import app.language.LearningLanguageAccessor
import app.session.UserStorageManager
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.model.referencepage.cyrovan.CyroVanData
import com.caltavik.caltavik.network.api.CyroVanApi

class CyroVanRepository(
    private val cyroVanApi: CyroVanApi,
    private val learningLanguageAccessor: LearningLanguageAccessor,
    private val userStorageManager: UserStorageManager,
) {

    suspend fun getUserCyroVan(): ApiOperationResult<CyroVanData> =
        try {
            // getUser runs inside the try, so its failures are mapped only when they are
            // NetworkException.
            ApiOperationResult.Success(
                cyroVanApi
                    .getUserCyroVan(
                        learningLanguageAccessor.languageCode,
                        userStorageManager.getUser().identifier,
                    )
                    .data
                    .toCyroVanData()
            )
        } catch (e: NetworkException) {
            // The when has no else branch, so it must cover every NetworkException case.
            // IoException is matched by equality rather than by type and maps to NetworkError,
            // which carries no message.
            when (e) {
                is NetworkException.ApiException ->
                    ApiOperationResult.Error.ApiError(e.statusCode, e.statusCodeDescription, e.message)
                is NetworkException.UnknownException -> ApiOperationResult.Error.UnknownError(e.message)
                NetworkException.IoException -> ApiOperationResult.Error.NetworkError
            }
        }
}
