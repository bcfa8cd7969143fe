/*
 * Dismisses the notifications prompt through the view model on every call, then navigates to the
 * notification settings route only when enabled is false.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.NavCommand
import app.navigation.RalteToNotificationSettingsRoute
import app.navigation.navigateWithOptions
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel

internal class CloseAndNavigateAction(
    private val viewModel: ReferencePageViewModel,
    private val enabled: Boolean,
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        viewModel.dismissNotificationsPrompt()
        // ReferenceSectionItem passes its premiumEnabled value in as enabled.
        if (!enabled) {
            navController.navigateWithOptions(
                NavCommand.RouteBuilder(RalteToNotificationSettingsRoute.route).build(),
            )
        }
    }
}
