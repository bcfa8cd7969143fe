package app.analytics

import analytics.AnalyticsService
import analytics.tabName
import analytics.toolName
import app.bottomnavigation.NavTab
import app.more.modal.MoreMenuItem

/** A tap on the bottom bar, or on a tool of its More menu, that did not navigate. */
data class NavTapEvent(val navTab: NavTab, val toolItem: MoreMenuItem? = null)

/** Sends the bottom bar's taps to the analytics back end under the tab and tool names of AnalyticsMappings. */
class AnalyticsTracker(private val analyticsService: AnalyticsService) {
    fun track(event: NavTapEvent) {
        analyticsService.sendEvent("Nav Tap") {
            putParam("tab", event.navTab.tabName ?: event.navTab.name)
            putParam("tool", event.toolItem?.toolName)
        }
    }
}
