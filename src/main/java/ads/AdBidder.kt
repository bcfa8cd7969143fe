/*
 * Combines an Amazon DTB bid and a Nimbus bid into the targeting of one DisplayAdView, and loads
 * the ad only after both sides have reported back. Each bid callback sets its own finished flag,
 * stores any result in the shared fields and calls applyBids, which does nothing until both flags
 * are true. In every round, both loadAmazonBid (directly or through loadIfNeeded) and
 * loadNimbusBid must be called, even with Nimbus off, or the ad never loads. reset clears results
 * and flags for a new round, and cancelRequests stops the Amazon requests.
 */
package ads

import admanager.AdTargeting
import admanager.DisplayAdView
import android.content.Context
import app.ads.bindAd
import app.data.tables.Logger
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.caltavik.caltavik.model.ad.AdInfo
import nimbus.NimbusAdRequests
import nimbus.NimbusAdsApi
import nimbus.NimbusBidResponse
import nimbus.manager.AdError2
import nimbus.manager.NimbusClient

class AdBidder {
    /**
     * Key to value-list targeting taken from a successful Amazon response. It stays null after an
     * Amazon failure, so no Amazon targeting is added then.
     */
    private var customParams: Map<String, MutableList<String>>? = null
    /**
     * Set only by a Nimbus response and bound onto the targeting builder in applyBids.
     */
    private var nimbusResponse: NimbusBidResponse? = null
    private var currentRequest: DTBAdRequest? = null

    /**
     * Each flag turns true when its side finishes, on success or failure, and goes back to false
     * only in reset.
     */
    private var amazonLoaded = false
    private var nimbusLoaded = false

    /**
     * Every Amazon request made is kept here so cancelRequests can stop all of them, not just the
     * latest one.
     */
    private val pendingRequests = mutableListOf<DTBAdRequest>()

    /**
     * Hands [error] to Nimbus when [logError] is true and [error] is present.
     */
    private fun logError(logError: Boolean, error: String?) {
        if (logError && error != null) {
            NimbusAdsApi.logError(error)
        }
    }

    /**
     * Loads the ad once both bids (Amazon and Nimbus) have finished,
     * successfully or with an error.
     */
    private fun applyBids(adView: DisplayAdView) {
        if (amazonLoaded && nimbusLoaded) {
            val builder = AdTargeting.Builder()
            customParams?.entries?.forEach {
                builder.addCustomTargeting(it.key, it.value)
            }
            nimbusResponse?.let { response ->
                builder.bindAd(response)
            }
            // Once both flags are true they stay true until reset, so any later callback that
            // reaches here loads the ad again with the current fields.
            adView.loadAd(builder.build())
        }
    }

    fun cancelRequests() {
        pendingRequests.forEach { it.stop() }
        pendingRequests.clear()
        currentRequest?.stop()
        currentRequest = null
    }

    fun reset() {
        customParams = null
        nimbusResponse = null
        amazonLoaded = false
        nimbusLoaded = false
    }

    fun loadIfNeeded(adInfo: AdInfo, adView: DisplayAdView) {
        // A request is only started while none is current. cancelRequests clears currentRequest so
        // the next call starts a fresh one.
        if (currentRequest == null) {
            loadAmazonBid(adInfo, adView)
        }
    }

    fun loadAmazonBid(adInfo: AdInfo, adView: DisplayAdView) {
        val dtbAdRequest = DTBAdRequest()
        val dtbAdSize = DTBAdSize(adInfo.size.width, adInfo.size.height, adInfo.amazonId)
        dtbAdRequest.setSizes(dtbAdSize)
        dtbAdRequest.setAutoRefresh(30)

        pendingRequests.add(dtbAdRequest)
        currentRequest = dtbAdRequest
        dtbAdRequest.loadAd(object : DTBAdCallback {
            override fun onFailure(adError: AdError) {
                Logger.log(
                    javaClass.simpleName,
                    null,
                    "AmazonDTB onFailure: ${adInfo.id} - ${adError.message}"
                )
                // A failed Amazon bid also counts as finished, and customParams keeps whatever
                // value it had.
                amazonLoaded = true
                applyBids(adView)
            }

            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                Logger.log(
                    javaClass.simpleName,
                    null,
                    "AmazonDTB onSuccess: ${adInfo.id}"
                )
                amazonLoaded = true
                customParams = dtbAdResponse.defaultDisplayAdsRequestCustomParams
                applyBids(adView)
            }
        })
    }

    fun loadNimbusBid(
        context: Context,
        adInfo: AdInfo,
        adView: DisplayAdView,
        enabled: Boolean,
        logError: Boolean,
        error: String?
    ) {
        if (!enabled) {
            // Nimbus is off: count its bid as finished so the ad loads with the Amazon bid alone.
            nimbusLoaded = true
            applyBids(adView)
            return
        }
        // The passed error is forwarded before the request is made, and only when Nimbus is
        // enabled.
        logError(logError, error)
        NimbusClient()
            .makeRequest(
                context,
                NimbusAdRequests.bannerRequest(
                    adInfo.nimbusPosition,
                    adInfo.nimbusFormat,
                    adInfo.nimbusScreenPosition
                ),
                object : NimbusAdsApi.AdResponseCallback {
                    override fun onAdResponse(nimbusResponse: NimbusBidResponse) {
                        // The label is needed because the callback parameter has the same name as
                        // the field it is stored in.
                        this@AdBidder.nimbusResponse = nimbusResponse
                        nimbusLoaded = true
                        applyBids(adView)
                    }

                    override fun onError(error: AdError2) {
                        Logger.log(
                            javaClass.simpleName,
                            null,
                            "AdInitManager NimbusError $error"
                        )
                        // A Nimbus error still counts as finished, so the ad loads with the Amazon
                        // targeting alone.
                        nimbusLoaded = true
                        applyBids(adView)
                    }
                })
    }
}
