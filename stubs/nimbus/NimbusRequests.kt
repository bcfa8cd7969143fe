// Stand-in for Nimbus's ad SDK (not served by the registry): the bid request, its client and
// callback as ads/AdBidder calls them. The client answers every request with a "no bid" error.
package nimbus

import adformat.AdPlacement
import android.content.Context
import nimbus.manager.AdError2

typealias NimbusBidResponse = app.nimbus.NimbusResponse

class NimbusAdRequests private constructor(val position: String, val format: AdPlacement, val screenPosition: Byte) {
    companion object {
        @JvmStatic
        fun bannerRequest(position: String, format: AdPlacement, screenPosition: Byte) =
            NimbusAdRequests(position, format, screenPosition)
    }
}

object NimbusAdsApi {
    val loggedErrors = mutableListOf<String>()

    @JvmStatic
    fun logError(error: String) {
        loggedErrors += error
    }

    interface AdResponseCallback {
        fun onAdResponse(nimbusResponse: NimbusBidResponse)

        fun onError(error: AdError2)
    }
}
