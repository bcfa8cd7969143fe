/*
 * Sends a streak-repair request for one day and returns the updated StreaksDetails.
 * NetworkException subtypes are mapped to ApiOperationResult errors the same way GetStreaksUseCase
 * maps them: API errors keep status code, description and message, unknown errors keep the
 * message, and IO errors become NetworkError.
 */
package streaks

import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.model.streaks.StreaksDetails
import com.caltavik.caltavik.network.api.StreaksApi
import com.caltavik.caltavik.network.dto.streaks.RepairStreakBody
import app.date.DateTimeProvider
import java.util.Date
import java.util.Locale
import app.data.mapper.toStreaksDetails

class RepairStreakUseCase(
    private val streaksApi: StreaksApi,
    private val dateTimeProvider: DateTimeProvider
) {
    /**
     * Repairs a streak for the given date.
     */
    suspend fun repairStreak(date: Date): ApiOperationResult<StreaksDetails> {
        return try {
            // The day is sent as eight digits (year, then month, then day) and carries no time of
            // day. Locale.US is passed so the pattern is applied with a fixed locale. This call
            // sits inside the try, but the catch only handles NetworkException, so anything else
            // it throws reaches the caller.
            val streakDate = dateTimeProvider.format(date, "yyyyMMdd", Locale.US)
            val response = streaksApi.repairStreak(RepairStreakBody(date = streakDate))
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
