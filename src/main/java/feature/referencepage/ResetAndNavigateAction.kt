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
        // State is cleared before leaving. The premium route is then built with allowDismiss set
        // to false.
        viewModel.clearState()
        controller.navigateWithOptions(
            NavCommand.RouteBuilder(PremiumSinglePlanRoute.getRoute())
                .withArguments(PremiumModalArgs(allowDismiss = false))
                .build(),
        )
    }
}
