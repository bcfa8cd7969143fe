package app.ads2

import android.content.Context

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy

import tracking.SdkInfo
import tracking.TrackingConfig

object AdsInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        // Ads are registered first, then analytics; nothing guards against repeats, so a second
        // call runs both again.
        registerAds(context)
        initAnalytics(context)
    }

    /**
     * Registers the SDK with the application key and sets the supported MRAID
     * versions and the MRAID policy.
     *
     * @param context Context used for the registration.
     */
    private fun registerAds(context: Context) {
        // Called only for its side effect; the returned instance is discarded.
        AdRegistration.getInstance("YOUR_AMAZON_APP_KEY", context)
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
    }

    private fun initAnalytics(context: Context) {
        SdkInfo.initialize(
            context,
            "YOUR_PARTNER_ID",
            "YOUR_CLIENT_ID",
        )

        TrackingConfig.enabled = true
    }
}
