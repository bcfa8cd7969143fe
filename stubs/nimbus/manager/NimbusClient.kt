// Stand-in for Nimbus's ad SDK (not served by the registry): its request manager and error, as
// ads/AdBidder calls them. No auction server is reached: every request answers "no bid".
package nimbus.manager

import android.content.Context
import nimbus.NimbusAdRequests
import nimbus.NimbusAdsApi

class AdError2(val type: String, val message: String) {
    override fun toString() = "$type: $message"
}

class NimbusClient {
    fun makeRequest(context: Context, request: NimbusAdRequests, callback: NimbusAdsApi.AdResponseCallback) =
        callback.onError(AdError2("NO_BID", "No bid for ${request.position}"))
}
