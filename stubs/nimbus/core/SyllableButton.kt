// Stand-in for the Nimbus ad SDK's ad controller that ads/core/AdControllerFactoryImpl builds under
// this name (not served by the registry). No bid ever wins here, so it has no ad to render:
// preparing it reports "no bid" to its listeners; releasing it destroys it.
package ads.core

import ads.sdk.Ad
import ads.sdk.AdError

class SyllableButton(val ad: Ad, val timeout: Int) : AdController() {
    override fun onPrepare() {
        notifyError(AdError(AdError.ErrorType.NO_BID, "No ad to render", null))
    }

    override fun release() {
        if (state != AdState.DESTROYED) dispatchEvent(AdEvent.DESTROYED)
    }
}
