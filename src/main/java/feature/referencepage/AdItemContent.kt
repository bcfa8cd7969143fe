/*
 * Builds one ad entry for a lazy list by passing an AdContainer the ad info, values read from the
 * view model and one of two bidders picked by the entry's index.
 */
package feature.referencepage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ads.AdBidder
import ads.AdContainer
import app.data.tables.thenIf
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import com.caltavik.caltavik.model.ad.AdInfo

internal class AdItemContent(
    private val paddingEnabled: Boolean,
    private val adInfo: AdInfo,
    private val viewModel: ReferencePageViewModel,
    private val index: Int,
    private val primaryBidder: AdBidder,
    private val secondaryBidder: AdBidder,
) {
    @Composable
    fun invokeItem(scope: LazyItemScope) {
        // NimbusEnabledRef is passed as a function object, so isNimbusEnabled is asked of the view
        // model whenever AdContainer calls it rather than once here; ConditionalPaddingModifier
        // adds 42 dp horizontal padding through thenIf.
        AdContainer(
            modifier = Modifier
                .thenIf(
                    paddingEnabled,
                    ConditionalPaddingModifier,
                ),
            adInfo = adInfo,
            amazonEnabled = viewModel.gdprApplies,
            nimbusSlotName = viewModel.tcString,
            isNimbusEnabled = NimbusEnabledRef(viewModel),
            // The first ad slot uses the primary bidder, all others the secondary one
            adInitManager = if (index == 0) primaryBidder else secondaryBidder,
        )
    }
}
