/*
 * Adapts a video ad's callbacks to the AdController event model, mapping load, render and click to
 * dispatched events, and records impressions and clicks with AdTracker. Volume is treated as
 * binary and goes through the ad's mute flag.
 */
package ads.core

import ads.sdk.Ad
import ads.sdk.AdError
import ads.tracking.AdTracker
import com.mobilefuse.sdk.BaseAdListener
import com.mobilefuse.sdk.internal.mute.MutableAd
import com.mobilefuse.sdk.AdError as MobileFuseAdError

abstract class VideoAdController protected constructor(private val ad: Ad) : AdController(),
    BaseAdListener {

    override val volume: Int
        get() = if (getAd().isMuted()) 0 else 100

    abstract fun getAd(): MutableAd

    override fun setVolume(volume: Int) {
        // Any nonzero volume unmutes, so after setVolume(30) the volume reads back as 100.
        getAd().setMuted(volume == 0)
    }

    override fun onAdLoaded() {
        dispatchEvent(AdEvent.LOADED)
    }

    override fun onAdExpired() {
    }

    override fun onAdRendered() {
        dispatchEvent(AdEvent.IMPRESSION)
        AdTracker.track(ad, AdEvent.IMPRESSION)
    }

    override fun onAdError(error: MobileFuseAdError?) {
        notifyError(AdError(AdError.ErrorType.CONTROLLER_ERROR, "Error during ad playback - $error", null))
        // Listeners receive the error before release runs.
        release()
    }

    override fun onAdClicked() {
        dispatchEvent(AdEvent.CLICKED)
        AdTracker.track(ad, AdEvent.CLICKED)
    }

    override fun onAdNotFilled() {
    }
}
