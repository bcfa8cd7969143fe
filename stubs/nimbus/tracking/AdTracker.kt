// Stand-in for the Nimbus ad SDK's event tracker (not served by the registry): no tracking server
// is reached; each tracked event is logged.
package ads.tracking

import ads.common.Logger
import ads.core.AdEvent
import ads.sdk.Ad
import android.util.Log

object AdTracker {
    @JvmStatic
    fun track(ad: Ad, event: AdEvent) {
        Logger.log(Log.VERBOSE, "Ad event $event (bid ${ad.bidInCents()})")
    }
}
