package ads

import admanager.DisplayAdView
import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import app.data.tables.Logger
import com.caltavik.caltavik.model.ad.AdInfo
import com.google.android.gms.ads.AdListener

/** Reset callback of hidden ads: keeping one lets Compose reuse their view; nothing to clear. */
internal object PremiumLabelAnchor : (DisplayAdView) -> Unit {
    override fun invoke(view: DisplayAdView) = Unit
}

/**
 * Requests the ad once the container is laid out wide enough for it (its width in pixels, less the
 * padding) and at least [minHeightOverride] pixels high; only the first such layout requests it.
 */
internal class AdPositionedListener(
    private val paddingValue: Float,
    private val adWidthPx: Float,
    private val minHeightOverride: Float,
    private val requestAds: () -> Unit,
    private val isRequested: MutableState<Boolean>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        if (isRequested.value) return
        if (coordinates.size.width + paddingValue >= adWidthPx && coordinates.size.height >= minHeightOverride) {
            requestAds()
        }
    }
}

/** Starts a new round of both bids for the ad view: Nimbus (when enabled) and Amazon. */
private fun startBids(
    adInitManager: AdBidder,
    context: Context,
    adInfo: AdInfo,
    adView: DisplayAdView,
    isNimbusEnabled: () -> Boolean,
    amazonEnabled: Boolean,
    nimbusSlotName: String?,
    isRequested: MutableState<Boolean>,
) {
    isRequested.value = true
    adInitManager.cancelRequests()
    adInitManager.reset()
    adInitManager.loadNimbusBid(context, adInfo, adView, isNimbusEnabled(), amazonEnabled, nimbusSlotName)
    adInitManager.loadAmazonBid(adInfo, adView)
}

/** Reloads a visible ad. */
internal class AdLoadListener(
    private val adInitManager: AdBidder,
    private val context: Context,
    private val adInfo: AdInfo,
    private val adView: DisplayAdView,
    private val isNimbusEnabled: () -> Boolean,
    private val amazonEnabled: Boolean,
    private val nimbusSlotName: String?,
    private val isRequested: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() =
        startBids(adInitManager, context, adInfo, adView, isNimbusEnabled, amazonEnabled, nimbusSlotName, isRequested)
}

/** Reloads a hidden ad that has been laid out. */
internal class LayoutAdListener(
    private val adInitManager: AdBidder,
    private val context: Context,
    private val adInfo: AdInfo,
    private val adView: DisplayAdView,
    private val isNimbusEnabled: () -> Boolean,
    private val amazonEnabled: Boolean,
    private val nimbusSlotName: String?,
    private val isRequested: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() =
        startBids(adInitManager, context, adInfo, adView, isNimbusEnabled, amazonEnabled, nimbusSlotName, isRequested)
}

/**
 * A hidden ad not laid out yet: at its first layout the listener removes itself, attaches the ad
 * listener and starts both bids, as AdContainer does for a view already laid out.
 */
internal class LayoutChangeListener(
    private val adView: DisplayAdView,
    private val adInitManager: AdBidder,
    private val context: Context,
    private val adInfo: AdInfo,
    private val isNimbusEnabled: () -> Boolean,
    private val amazonEnabled: Boolean,
    private val nimbusSlotName: String?,
    private val isRequested: MutableState<Boolean>,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        adView.removeOnLayoutChangeListener(this)
        Logger.log(javaClass.simpleName, null, "AdContainer doOnLayout: ${adView.getAdUnitId()}")
        val reload = LayoutAdListener(
            adInitManager, context, adInfo, adView, isNimbusEnabled, amazonEnabled, nimbusSlotName, isRequested
        )
        adView.setAdListener(AdContainerListener(true, adView, adInitManager, reload))
        startBids(adInitManager, context, adInfo, adView, isNimbusEnabled, amazonEnabled, nimbusSlotName, isRequested)
    }
}

/**
 * The Google ads SDK's listener of one ad view. A failed load clears the bids of that round; a
 * closed ad is loaded again through [loadFallback].
 */
internal class AdContainerListener(
    private val isHiddenAd: Boolean,
    private val adView: DisplayAdView,
    private val adInitManager: AdBidder,
    private val loadFallback: () -> Unit,
) : AdListener() {
    override fun onAdLoaded() {
        Logger.log(javaClass.simpleName, null, "onAdLoaded: ${adView.getAdUnitId()} hidden=$isHiddenAd")
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        Logger.log(javaClass.simpleName, null, "onAdFailedToLoad: ${adView.getAdUnitId()} $errorCode")
        adInitManager.reset()
    }

    override fun onAdClosed() = loadFallback()
}
