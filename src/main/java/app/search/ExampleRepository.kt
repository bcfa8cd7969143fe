/*
 * Fetches example sentences for a query and language through ExampleApi and wraps the outcome in
 * ApiOperationResult, so callers get either a list or an error value instead of a thrown
 * NetworkException. Other exception types are not caught and reach the caller.
 */
package app.search

import app.data.mapper.toExamples
import com.caltavik.caltavik.model.Example
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.network.api.ExampleApi
import com.caltavik.caltavik.model.LANG as Language

class ExampleRepository(private val exampleService: ExampleApi) {
    companion object {
        private const val PAGE_SIZE = 100
    }

    /**
     * Asks for PAGE_SIZE sentences. A null response turns into an empty list, and the mapper is
     * told whether lang equals Language.ES.codeString ignoring case.
     */
    suspend fun fetchExamples(query: String, lang: String): ApiOperationResult<List<Example>> {
        return try {
            val response = exampleService.getExamples(
                query = query,
                language = lang,
                numExplorationSentences = PAGE_SIZE,
            )
            ApiOperationResult.Success(
                value = response?.toExamples(lang.equals(Language.ES.codeString, ignoreCase = true)).orEmpty(),
            )
        } catch (exception: NetworkException) {
            // Each NetworkException subtype maps to its own error variant, keeping status code,
            // description and message where the exception carries them.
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
