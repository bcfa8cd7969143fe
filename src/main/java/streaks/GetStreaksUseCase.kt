/*
 * Fetches the streak summary from StreaksApi and maps it into a StreaksDetails wrapped in
 * ApiOperationResult.Success. Any NetworkException is turned into the matching
 * ApiOperationResult.Error case, so callers get a result value instead of a thrown network error.
 */
package streaks

import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.model.streaks.StreaksDetails
import com.caltavik.caltavik.network.api.StreaksApi
import app.data.mapper.toStreaksDetails

class GetStreaksUseCase(private val streaksApi: StreaksApi) {
    /**
     * Fetches streak information.
     */
    suspend fun fetchStreaks(): ApiOperationResult<StreaksDetails> {
        // Only NetworkException is caught. Any other exception thrown by the API call or by
        // toStreaksDetails goes on to the caller.
        return try {
            val response = streaksApi.getStreaksInfo()
            ApiOperationResult.Success(response.data.toStreaksDetails())
        } catch (exception: NetworkException) {
            when (exception) {
                is NetworkException.ApiException ->
                    ApiOperationResult.Error.ApiError(
                        exception.statusCode,
                        exception.statusCodeDescription,
                        exception.message,
                    )
                is NetworkException.UnknownException -> ApiOperationResult.Error.UnknownError(exception.message)
                NetworkException.IoException -> ApiOperationResult.Error.NetworkError
            }
        }
    }
}
