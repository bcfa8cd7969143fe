package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.NavCommand
import app.navigation.PremiumSinglePlanRoute
import app.navigation.navigateWithOptions
import app.premium.modal.PremiumModalArgs
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel

internal class ResetAndNavigateAction(
    private val viewModel: ReferencePageViewModel,
    private val controller: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Playback is stopped and cleared before leaving. The premium route is then built with CTA
        // analytics forwarding off.
        viewModel.stopAndClear()
        controller.navigateWithOptions(
            NavCommand.RouteBuilder(PremiumSinglePlanRoute.route)
                .withArguments(PremiumModalArgs(shouldForwardCtaAnalytics = false))
                .build(),
        )
    }
}
