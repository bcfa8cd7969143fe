/*
 * Plain factories for analytics objects: a context-backed service, a Moshi-backed preference
 * store, and an id provider that wraps whichever service it is given.
 */
package analytics

import android.content.Context
import com.squareup.moshi.Moshi

object AnalyticsModule {

    fun provideAnalyticsService(context: Context) : AnalyticsService {
        return AnalyticsServiceImpl(context)
    }

    fun provideFeedPreferences(context: Context, moshi: Moshi): FeedPreferences = FeedPreferences(context, moshi)

    fun provideDistinctIdProvider(analyticsService: AnalyticsService): AnalyticsIdProvider {
        return DistinctIdProvider(analyticsService)
    }
}
