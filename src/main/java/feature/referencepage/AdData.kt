/*
 * Holds one ad's info, GDPR consent state and optional label, plus caller-supplied callbacks for
 * enablement checks and label clicks.
 */
package feature.referencepage

import com.caltavik.caltavik.model.ad.AdInfo
import com.caltavik.caltavik.model.ad.PremiumLabel

data class AdData(
    val adInfo: AdInfo,
    val doesGdprApply: Boolean,
    val gdprString: String?,
    val label: PremiumLabel?,
    val isNimbusEnabled: () -> Boolean,
    val onLabelClicked: (PremiumLabel) -> Unit,
)
