/*
 * Turns a Nimbus response into string targeting pairs: id, size and network always, plus a
 * bucketed bid whose key and extra duration depend on whether the request type is video.
 */
package app.ads

import app.nimbus.NimbusResponse
import app.nimbus.SdkInfo

object NimbusAdParams {
    /**
     * Buckets widen as prices rise; a 1234-cent bid falls in the 800 to 2000 bucket and rounds
     * down to 1200.
     */
    val defaultMapping = PriceGranularities(
        PriceGranularity(0, 300, 1),
        PriceGranularity(300, 800, 5),
        PriceGranularity(800, 2000, 50),
        PriceGranularity(2000, 3500, 100),
    )

    /**
     * Bids of 6000 or more pass both buckets, fall back to the last one and are clamped to 6000.
     */
    val videoMapping = PriceGranularities(
        PriceGranularity(0, 3500, 5),
        PriceGranularity(3500, 6000, 100),
    )

    /**
     * Chooses by full-screen status, not by request type, so the table and the bid key can differ.
     */
    fun mappingFor(ad: NimbusResponse): WordTranslationRow {
        return if (ad.isFullScreen()) videoMapping else defaultMapping
    }

    fun buildRequestParams(ad: NimbusResponse, mapping: WordTranslationRow): Map<String, String> {
        val baseParams = mapOf(
            "na_id" to ad.request.id,
            "na_size" to "${ad.request.width}x${ad.request.height}",
            "na_network" to ad.request.network,
        )
        val isVideo = ad.request.type == "video"
        val dynamicParams = if (isVideo) {
            mapOf(
                // the bid is reported as "0" while bids are suppressed
                "na_bid_video" to (mapping.formatPrice(ad).takeIf { !SdkInfo.suppressBids } ?: "0"),
                "na_duration" to ad.request.duration.toString(),
            )
        } else {
            mapOf(
                // the bid is reported as "0" while bids are suppressed
                "na_bid" to (mapping.formatPrice(ad).takeIf { !SdkInfo.suppressBids } ?: "0"),
            )
        }
        return baseParams + dynamicParams
    }
}
