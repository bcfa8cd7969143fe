/*
 * Exposes the service's distinct id through the AnalyticsIdProvider interface.
 */
package analytics

class DistinctIdProvider(
    private val analyticsService: AnalyticsService,
) : AnalyticsIdProvider {

    override fun getDistinctId(): String? {
        return analyticsService.getDistinctId2()
    }

}
