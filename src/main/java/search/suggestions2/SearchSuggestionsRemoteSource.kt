/*
 * Wraps the suggestions API call in an ApiOperationResult. The response's results list becomes a
 * Success. A NetworkException is mapped by kind to an ApiError with status details, an
 * UnknownError with the message, or a NetworkError for the IO case.
 */
package search.suggestions2

import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.network.api.SearchSuggestionsApi

class SearchSuggestionsRemoteSource(
    private val searchSuggestionsApi: SearchSuggestionsApi,
) {
    /**
     * Executes search suggestion query.
     */
    suspend fun fetchSuggestions(query: String): ApiOperationResult<List<String>> =
        try {
            val wordSuggestions = searchSuggestionsApi
                .getSuggestions(query)
                .results
            ApiOperationResult.Success(wordSuggestions)
        } catch (exception: NetworkException) {
            // Only NetworkException is caught, so any other exception thrown by the API call
            // propagates to the caller.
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
