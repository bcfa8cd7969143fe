// Stand-in for Nimbus's header-bidding ad SDK (not served by the registry) with the members that
// ads/AdBidder, app/ads (NimbusAdBinder, NimbusAdParams, price granularities) and
// app/ads2/AdsInitializer call. No auction server is reached: every bid request answers at once
// with a "no bid" error, so no Nimbus response ever reaches the ad request.
package app.nimbus

import android.content.Context

/** A bid: its price in cents. */
interface Ad {
    fun bidInCents(): Int
}

/** A winning bid as the ad request binds it (never produced by this stand-in). */
class NimbusResponse(val request: Request, private val bid: Int, private val fullScreen: Boolean) : Ad {
    class Request(
        val id: String,
        val width: Int,
        val height: Int,
        val network: String,
        val type: String,
        val duration: Int,
    )

    override fun bidInCents() = bid

    fun isFullScreen() = fullScreen

    fun cacheKey() = "na_${request.id}"
}

object SdkInfo {
    var publisherKey: String? = null
        private set
    var apiKey: String? = null
        private set

    /** Bids are reported as "0" in the ad targeting while this is set. */
    @JvmField
    var suppressBids = false

    @JvmStatic
    fun initialize(context: Context, publisherKey: String, apiKey: String) {
        this.publisherKey = publisherKey
        this.apiKey = apiKey
        ads.common.AppContext.set(context)
    }

    @JvmStatic
    fun userAgent(): String = "Nimbus stand-in"
}
