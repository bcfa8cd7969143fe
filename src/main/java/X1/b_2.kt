package X1

import admanager.DisplayAdView
import android.content.Context

/** Minified name of the Ad Manager banner view, as ads/AdContainerKt calls it. */
class b_2(context: Context) : DisplayAdView(context) {
    /** destroy */
    fun a() = adView.destroy()

    /** pause */
    fun c() = adView.pause()

    /** resume */
    fun d() = adView.resume()
}
