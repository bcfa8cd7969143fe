package ads

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.caltavik.caltavik.model.ad.AdInfo
import com.caltavik.caltavik.model.ad.PremiumLabel

/**
 * One banner slot of a scrolling screen: [AdContainer] with the slot's own bidder ([state]). The
 * screen passes where the slot sits in its viewport; AdContainer loads the ad without it.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun BannerAd(
    modifier: Modifier = Modifier,
    adInfo: AdInfo,
    amazonEnabled: Boolean,
    nimbusSlotName: String?,
    isNimbusEnabled: () -> Boolean,
    premiumLabel: PremiumLabel? = null,
    viewportHeight: Float,
    topOffset: Float,
    state: AdBidder,
    onPremiumLabelClick: ((String) -> Unit)? = null,
) {
    AdContainer(
        modifier = modifier,
        adInfo = adInfo,
        amazonEnabled = amazonEnabled,
        nimbusSlotName = nimbusSlotName,
        isNimbusEnabled = isNimbusEnabled,
        label = premiumLabel,
        adInitManager = state,
        onLabelClick = onPremiumLabelClick,
    )
}
