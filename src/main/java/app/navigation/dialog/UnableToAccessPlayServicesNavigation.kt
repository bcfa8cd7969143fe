/*
 * Adds a dialog destination at the parameterised NoPlayServicesRoute. The dialog shows a
 * confirmation dialog whose message comes from the back stack entry's arguments.
 */
package app.navigation.dialog

import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.dialog
import app.navigation.NoPlayServicesRoute
import app.navigation.dialog.MessageArgs.Companion.getMessage
import app.textfx.ConfirmationDialog
import com.caltavik.caltavik.R

internal fun NavGraphBuilder.addUnableToAccessPlayServicesDialog(
    navHostController: NavHostController
) {
    // Turning off the platform default width lets the dialog content decide its own size.
    dialog(
        route = NoPlayServicesRoute.routeWithParams,
        arguments = MessageArgs.getArgumentList(),
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = true,
        )
    ) { backStackEntry ->
        // Nothing is shown when the back stack entry carries no message
        val message = backStackEntry.getMessage() ?: return@dialog
        // Confirming and dismissing both just navigate up, which closes the dialog; the single
        // button shows the localized OK string.
        ConfirmationDialog(
            text = message,
            confirmText = stringResource(R.string.ok),
            onDismiss = { navHostController.navigateUp() },
            onConfirm = { navHostController.navigateUp() }
        )
    }
}
