/*
 * Asks DictionaryApi which language a query is written in and returns the language string from the
 * response data as a Success. A NetworkException becomes an error value with the same mapping as
 * the example lookup: API errors keep status code, description and message, unknown errors keep
 * the message, and IoException becomes NetworkError.
 */
package app.search

import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.network.api.DictionaryApi

class LanguageDetector(private val dictionaryApi: DictionaryApi) {

    suspend fun detectLanguage(
        query: String,
    ): ApiOperationResult<String> {
        return try {
            val response = dictionaryApi.detectQueryLanguage(query)
            ApiOperationResult.Success(response.data.language)
        } catch (exception: NetworkException) {
            when (exception) {
                is NetworkException.ApiException -> ApiOperationResult.Error.ApiError(
                    statusCode = exception.statusCode,
                    statusCodeDescription = exception.statusCodeDescription,
                    message = exception.message,
                )

                is NetworkException.UnknownException -> ApiOperationResult.Error.UnknownError(
                    message = exception.message,
                )

                NetworkException.IoException -> ApiOperationResult.Error.NetworkError
            }
        }
    }
}
