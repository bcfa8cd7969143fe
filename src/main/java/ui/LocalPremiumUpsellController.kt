package ui

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Opens the premium upsell; the flag tells whether it opens from a feature card (true) or an ad
 * label (false). The host screen provides it; without one, a tap opens nothing.
 */
fun interface PremiumUpsellController {
    fun show(fromFeature: Boolean)
}

val LocalPremiumUpsellController = staticCompositionLocalOf { PremiumUpsellController { } }
