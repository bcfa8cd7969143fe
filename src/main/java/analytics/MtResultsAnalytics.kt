/*
 * Sends one "MT Results Action Selected" event carrying the caller's action string.
 */
package analytics

class MtResultsAnalytics(
    private val analyticsService: AnalyticsService,
) {
    fun trackMtResultsAction(action: String) {
        analyticsService.sendEvent("MT Results Action Selected") {
            putParam("action", action)
        }
    }
}
