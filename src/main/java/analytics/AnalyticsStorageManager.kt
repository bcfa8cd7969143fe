package analytics

import com.caltavik.caltavik.model.melvavan.TileContentType

/**
 * What the analytics keep on the device between sessions; [FeedPreferences] implements it.
 */
interface AnalyticsStorageManager {
    var isFirstAppOpen: Boolean

    /** Authority of the app that opened this app, null when none did. */
    var referrer: String?

    fun setLastFeedTileTimestamp(type: TileContentType, value: Long)

    fun getLastFeedTileTimestamp(type: TileContentType): Long
}
