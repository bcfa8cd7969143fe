/*
 * Builds a NotificationUtil by passing the given context and WotdAnalytics straight to its
 * constructor.
 */
package app.ralteto

import analytics.WotdAnalytics
import android.content.Context
import notifications.NotificationUtil

object RalteToAnalyticsFactory {
    fun create(context: Context, ralteToAnalyticsInteractor: WotdAnalytics): NotificationUtil {
        return NotificationUtil(
            context,
            ralteToAnalyticsInteractor
        )
    }
}
