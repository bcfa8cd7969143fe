// Stand-in for Amazon's ad SDK (APS/DTB, not served by the registry) with the members that
// ads/AdBidder and app/ads2/AdsInitializer call. No ad server is reached: every bid request
// answers at once with a "no bid" failure, and the registration is only kept in memory.
package com.amazon.device.ads

import android.content.Context

enum class MRAIDPolicy { AUTO_DETECT, CUSTOM, NONE }

class AdRegistration private constructor(val appKey: String) {
    companion object {
        private var instance: AdRegistration? = null
        var mraidVersions: Array<String> = emptyArray()
            private set
        var mraidPolicy: MRAIDPolicy = MRAIDPolicy.AUTO_DETECT
            private set

        @JvmStatic
        fun getInstance(appKey: String, context: Context): AdRegistration =
            instance ?: AdRegistration(appKey).also { instance = it }

        @JvmStatic
        fun setMRAIDSupportedVersions(versions: Array<String>) {
            mraidVersions = versions
        }

        @JvmStatic
        fun setMRAIDPolicy(policy: MRAIDPolicy) {
            mraidPolicy = policy
        }
    }
}

class AdError(val code: Int, val message: String) {
    companion object {
        const val NO_FILL = 1
    }
}

class DTBAdSize(val width: Int, val height: Int, val slotUUID: String)

class DTBAdResponse(val defaultDisplayAdsRequestCustomParams: Map<String, MutableList<String>>)

interface DTBAdCallback {
    fun onFailure(adError: AdError)

    fun onSuccess(dtbAdResponse: DTBAdResponse)
}

class DTBAdRequest {
    private val sizes = mutableListOf<DTBAdSize>()
    private var autoRefreshSeconds = 0
    private var stopped = false

    fun setSizes(vararg sizes: DTBAdSize) {
        this.sizes.clear()
        this.sizes += sizes
    }

    fun setAutoRefresh(seconds: Int) {
        autoRefreshSeconds = seconds
    }

    /** Answers "no bid" for the requested slot; a stopped request answers nothing. */
    fun loadAd(callback: DTBAdCallback) {
        if (stopped) return
        callback.onFailure(AdError(AdError.NO_FILL, "No bid for ${sizes.joinToString { it.slotUUID }}"))
    }

    fun stop() {
        stopped = true
    }
}
