/*
 * Fetches spelling suggestions for a query and wraps them in an ApiOperationResult. On success,
 * the response's data.suggestions becomes a SearchSuggestionsResult.
 */
package search.suggestions2

import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.model.search.SearchSuggestionsResult
import com.caltavik.caltavik.network.api.SpellingApi

class SpellingSuggestionsSource(
    private val service: SpellingApi,
) {

    suspend fun fetchSpellingSuggestions(query: String): ApiOperationResult<SearchSuggestionsResult> =
        try {
            val result = service
                .getSuggestions(query)
                .data
                .suggestions
            ApiOperationResult.Success(SearchSuggestionsResult(result))
        } catch (exception: NetworkException) {
            // Each NetworkException kind maps to its own error: API failures keep the status code,
            // description and message, unknown failures keep only the message, and the IO object
            // becomes NetworkError. Other exception types are not caught and propagate.
            when (exception) {
                is NetworkException.ApiException -> ApiOperationResult.Error.ApiError(
                    exception.statusCode,
                    exception.statusCodeDescription,
                    exception.message,
                )

                is NetworkException.UnknownException -> ApiOperationResult.Error.UnknownError(exception.message)
                NetworkException.IoException -> ApiOperationResult.Error.NetworkError
            }
        }
}
