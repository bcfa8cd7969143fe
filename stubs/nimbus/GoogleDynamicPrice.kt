// Stand-in for Nimbus's Google Ad Manager extension (not served by the registry): the ad cache
// that app/ads/NimbusAdBinder fills and the custom event it names in the ad request. The custom
// event serves no ad: a banner request fails with "no fill".
package com.adsbynimbus.google

import android.content.Context
import android.os.Bundle
import app.nimbus.NimbusResponse
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener

object DynamicPriceRenderer {
    private val adCache = mutableMapOf<String, NimbusResponse>()

    @JvmStatic
    fun getAdCache(): MutableMap<String, NimbusResponse> = adCache
}

class NimbusCustomEvent : CustomEventBanner {
    override fun requestBannerAd(
        context: Context,
        listener: CustomEventBannerListener,
        serverParameter: String?,
        size: AdSize,
        mediationAdRequest: MediationAdRequest,
        customEventExtras: Bundle?,
    ) = listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)

    override fun onDestroy() = Unit

    override fun onPause() = Unit

    override fun onResume() = Unit
}
