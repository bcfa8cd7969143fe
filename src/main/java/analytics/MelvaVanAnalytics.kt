/*
 * Reports feed tile selections and feed loads. FeedPreferences timestamps, checked against
 * DateTimeProvider, limit "Feed Loaded" to one event per calendar day and "Top Picks" selections
 * to one per day for each tile content type. Each throttled method follows the same order: check
 * the stored timestamp, send the event, then store the current time. Continue Learning selections
 * are sent on every call.
 */
package analytics

import app.date.DateTimeProvider
import com.caltavik.caltavik.model.melvavan.TileContentType

class MelvaVanAnalytics(
    private val analyticsService: AnalyticsService,
    private val analyticsStorageManager: FeedPreferences,
    private val dateTimeProvider: DateTimeProvider,
) {

    fun trackContinueLearningTileSelected(tileContentType: TileContentType, title: String, position: Int) {
        analyticsService.sendEvent("Continue Learning Feed Tile Selected") {
            putParam("tile_content_type", tileContentType.apiString)
            putParam("tile_content_type_and_title", "${tileContentType.apiString}: $title")
            putParam("tile_title", title)
            putParam("position", position)
        }
    }

    fun trackFeedLoaded(tileContentTypeWithTitles: List<Pair<TileContentType, String>>) {
        // A load earlier today returns here with the stored timestamp left unchanged.
        if (dateTimeProvider.isSameDayAsNow(analyticsStorageManager.lastFeedLoadedTimestamp)) {
            return
        }
        // Both lists keep the input order, so a single pair with title "Verbs" yields
        // ["<apiString>: Verbs"] and ["<apiString>"].
        val tileContentTypeAndTitle = tileContentTypeWithTitles.map { (tileContentType, tileTitle) ->
            "${tileContentType.apiString}: $tileTitle"
        }
        val tileContentTypes = tileContentTypeWithTitles.map { (tileContentType, _) ->
            tileContentType.apiString
        }
        analyticsService.sendEvent("Feed Loaded") {
            putParam("tile_content_type_and_title", tileContentTypeAndTitle)
            putParam("tile_content_type", tileContentTypes)
        }
        // Recorded after sending, so later calls on the same day are skipped.
        analyticsStorageManager.lastFeedLoadedTimestamp = dateTimeProvider.currentTimeMillis()
    }

    fun trackTopPicksTileSelected(tileContentType: TileContentType, title: String, position: Int) {
        // The timestamp is kept per content type, so selecting a different type on the same day
        // still sends an event.
        val lastFeedTileTimestamp = analyticsStorageManager.getLastFeedTileTimestamp(tileContentType)
        if (dateTimeProvider.isSameDayAsNow(lastFeedTileTimestamp)) return
        analyticsService.sendEvent("Top Picks Feed Tile Selected") {
            putParam("tile_content_type", tileContentType.apiString)
            putParam("tile_content_type_and_title", "${tileContentType.apiString}: $title")
            putParam("tile_title", title)
            putParam("position", position)
        }
        analyticsStorageManager.setLastFeedTileTimestamp(tileContentType, dateTimeProvider.currentTimeMillis())
    }
}
