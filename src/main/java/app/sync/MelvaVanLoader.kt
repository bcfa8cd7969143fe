/*
 * Fetches MelvaVan content and maps it into MelvaVanData for the current UI language and premium
 * state. fetchMelvaVan builds the request from the stored language, the analytics id and today's
 * date, then maps the response's data. NetworkException failures become ApiOperationResult errors
 * instead of being thrown, while any other exception still propagates.
 */
package app.sync

import analytics.AnalyticsIdProvider
import app.date.DateTimeProvider
import app.data.mapper.toMelvaVanData as toLearningFeedData
import app.session.UserStorageManager
import premium.PremiumStateAccessor
import com.caltavik.caltavik.model.melvavan.MelvaVanData
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.network.api.MelvaVanApi
import language.UiLanguageAccessor

class MelvaVanLoader(
    private val melvaVanApi: MelvaVanApi,
    private val uiLanguageAccessor: UiLanguageAccessor,
    private val dateTimeProvider: DateTimeProvider,
    private val analyticsIdProvider: AnalyticsIdProvider,
    private val userStorageManager: UserStorageManager,
    private val premiumStateAccessor: PremiumStateAccessor,
) {
    suspend fun fetchMelvaVan(): ApiOperationResult<MelvaVanData> {
        return try {
            // The feed type is the stored language's name in lower case, so a name FRENCH is sent
            // as french.
            val feedType = userStorageManager.getLanguage().name.lowercase()
            // UI language and premium flag are read once before the request and used only when
            // mapping the response.
            val uiLanguage = uiLanguageAccessor.getUiLanguage()
            val hasPremium = premiumStateAccessor.isPremium()
            // A missing analytics id is sent as an empty string, and the date is formatted as
            // year, month and day digits with no separators.
            val response =
                melvaVanApi.getMelvaVan(
                    feedType,
                    analyticsIdProvider.getAnalyticsId().orEmpty(),
                    dateTimeProvider.formatNow("yyyyMMdd"),
                ).data

            ApiOperationResult.Success(
                response.toLearningFeedData(
                    uiLanguage,
                    hasPremium,
                ),
            )
        } catch (e: NetworkException) {
            // This when has no else and stays exhaustive, so any new NetworkException subtype must
            // get its own branch here.
            when (e) {
                is NetworkException.ApiException -> ApiOperationResult.Error.ApiError(e.statusCode, e.statusCodeDescription, e.message)
                is NetworkException.UnknownException -> ApiOperationResult.Error.UnknownError(e.message)
                NetworkException.IoException -> ApiOperationResult.Error.NetworkError
            }
        }
    }

    companion object
}
