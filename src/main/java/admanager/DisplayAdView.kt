package admanager

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdView

/**
 * The Ad Manager banner view that the bidders load: it holds the Google ads SDK's view and hands
 * every call on to it.
 */
class DisplayAdView(context: Context) : FrameLayout(context) {
    private val adView = PublisherAdView(context).also { addView(it) }

    fun setAdUnitId(adUnitId: String) = adView.setAdUnitId(adUnitId)

    fun getAdUnitId(): String? = adView.adUnitId

    fun setAdSizes(vararg sizes: AdSize) = adView.setAdSizes(*sizes)

    fun setAdListener(listener: AdListener) = adView.setAdListener(listener)

    fun loadAd(request: AdTargeting) = adView.loadAd(request.request)

    fun destroy() = adView.destroy()

    fun pause() = adView.pause()

    fun resume() = adView.resume()
}
