// Stand-in for MobileFuse's ad SDK (com.mobilefuse.sdk, not served by the registry) with the types
// that ads/core/VideoAdController names: its ad listener, its error, and an ad that can be muted.
// No MobileFuse server is reached and no MobileFuse ad is ever loaded.
package com.mobilefuse.sdk

enum class AdError { AD_ALREADY_LOADED, AD_LOAD_ERROR, AD_RUNTIME_ERROR }

interface BaseAdListener {
    fun onAdLoaded()

    fun onAdNotFilled()

    fun onAdRendered()

    fun onAdClicked()

    fun onAdExpired()

    fun onAdError(error: AdError?)
}
