package search

import com.caltavik.caltavik.model.ad.AdInfo
import com.caltavik.caltavik.model.ad.PremiumLabel

/** The ad between a screen's lists, with its premium label and what a tap on that label does. */
data class MiddleAd(
    val adInfo: AdInfo,
    val isTestMode: Boolean,
    val contentUrl: String?,
    val premiumLabel: PremiumLabel,
    val isNimbusEnabled: () -> Boolean,
    val onPremiumLabelClick: (String) -> Unit,
)
