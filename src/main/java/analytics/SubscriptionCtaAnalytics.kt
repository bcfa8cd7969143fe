/*
 * Records a subscription CTA tap in two steps. First the ad's attributes are stored as
 * last_premium_* user properties, then an event carries the same values plus the page title.
 */
package analytics

class SubscriptionCtaAnalytics(
    private val analyticsService: AnalyticsService,
) {
    fun trackSubscriptionCtaSelected(
        pageTitle: String,
        campaign: String,
        headline: String,
        image: String?,
        bodyText: String?,
        cta: String,
        premiumAdType: String,
    ) {
        analyticsService.sendUserProperty {
            putProperty("last_premium_ad_type", premiumAdType)
            // bodyText and image may be null and are passed unchanged to both the properties and
            // the event.
            putProperty("last_premium_body", bodyText)
            putProperty("last_premium_campaign", campaign)
            putProperty("last_premium_cta", cta)
            putProperty("last_premium_headline", headline)
            putProperty("last_premium_image", image)
        }
        analyticsService.sendEvent("Subscription CTA Selected") {
            putParam("page_title", pageTitle)
            putParam("campaign", campaign)
            putParam("headline", headline)
            putParam("image", image)
            putParam("body_text", bodyText)
            putParam("type", premiumAdType)
            putParam("call_to_action", cta)
        }
    }
}
