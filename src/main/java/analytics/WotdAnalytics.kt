/*
 * Keeps running counts as user properties by reading the current count from the analytics service
 * and writing back one more; opening also sends an event with the day flag and source.
 */
package analytics

class WotdAnalytics(private val analyticsService: AnalyticsService) {

  fun trackWotdNotification() {
    val notifications = analyticsService.getCount("Number of WOTD Notifications") + 1
    analyticsService.sendUserProperty {
      putProperty("Number of WOTD Notifications", notifications)
    }
  }

  fun setDailyNotifications(enabled: Boolean) {
    analyticsService.sendUserProperty {
      putProperty("Daily Notifications", enabled)
    }
  }

  fun trackWotdOpened(today: Boolean, source: String) {
    // Only the exact source "homepage" updates the home-screen counter; every other source counts
    // as a click.
    val key: String = if (source == "homepage") {
      "Number of WOTD Home Screen"
    } else {
      "Number of WOTD Clicked"
    }
    val number = (analyticsService.getCount(key)) + 1
    analyticsService.sendUserProperty {
      putProperty(key, number)
    }
    analyticsService.sendEvent("WOTD Opened") {
      putParam("Today", today)
      putParam("Source", source)
    }
  }
}
