package app.bottomnavigation

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ads.AdBidder
import ads.AdContainer
import ads.createAdInfo
import com.caltavik.caltavik.model.ad.AdUnit
import com.caltavik.caltavik.model.ad.PremiumLabel

// Adhesion ad shown above the bottom navigation bar.
internal class AdLabelVisibility(
    private val boxScope: BoxScope,
    private val context: Context,
    private val premium: Boolean,
    private val adVisible: Boolean,
    private val adKey: String,
    private val onAdAction: () -> Unit,
    private val premiumLabel: PremiumLabel,
    private val bidder: AdBidder,
    private val isNimbusEnabled: () -> Boolean,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(visibleScope: AnimatedVisibilityScope) {
        // Aligned bottom-center in the enclosing box and padded by the bar height, so the ad sits
        // above the bar. The Adhesion ad info is rebuilt from that flag on each composition
        // (true on tablets: the leaderboard size).
        AdContainer(
            modifier = with(boxScope) { Modifier.padding(bottom = barHeight).align(Alignment.BottomCenter) },
            adInfo = context.createAdInfo(AdUnit.Adhesion, premium),
            amazonEnabled = adVisible,
            nimbusSlotName = adKey,
            isNimbusEnabled = isNimbusEnabled,
            label = premiumLabel,
            adInitManager = bidder,
            onLabelClick = { onAdAction() },
        )
    }
}
