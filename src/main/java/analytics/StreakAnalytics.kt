/*
 * Sends streak analytics events: a CTA selection carrying the practice method, and a detail-opened
 * event whose source is always the app menu.
 */
package analytics

class StreakAnalytics(private val analyticsService: AnalyticsService) {

    fun selectCta(practiceMethod: String) {
        analyticsService.sendEvent("Streak CTA Selected") {
            putParam("practice_method", practiceMethod)
        }
    }

    fun trackDetailOpened() {
        analyticsService.sendEvent("Streak Detail Opened") {
            putParam("source", "app_menu")
        }
    }
}
