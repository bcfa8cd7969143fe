/*
 * Consent-screen analytics: reads the current distinct id, sends a selection event, and records
 * whether GDPR applies as a user property.
 */
package analytics

class ConsentAnalytics(
        private val analyticsService: AnalyticsService
) {
    fun getDistinctId(): String? {
        return analyticsService.getDistinctId2()
    }
    
    fun trackConsentSelected() {
        analyticsService.sendEvent("Consent Selected")
    }

    fun setGdprApplies(gdprApplies: Boolean) {
        analyticsService.sendUserProperty {
            putProperty("gdpr_applies", gdprApplies)
        }
    }

}
