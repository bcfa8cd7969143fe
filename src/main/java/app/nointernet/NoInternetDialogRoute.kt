/*
 * Registers a navigation dialog destination that tells the user there is no internet connection
 * and offers to open the device's internet settings. Confirming, declining and dismissing all
 * close the dialog with navigateUp, and confirming first opens the settings.
 */
package app.nointernet

import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.dialog
import app.R
import app.navigation.NoInternetDestination
import app.textfx.ConfirmationDialog
import app.util.openInternetSettings

fun NavGraphBuilder.noInternetDialogRoute(navHostController: NavHostController) {
    // With the platform default width turned off, the dialog's width is left to its content
    // instead of the system's standard dialog width.
    dialog(
        route = NoInternetDestination.route,
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = true
        )
    ) {
        // The context is read here during composition because the confirm callback runs later,
        // where composition locals cannot be read.
        val context = LocalContext.current
        ConfirmationDialog(
            title = stringResource(R.string.connectivity_none_title),
            text = stringResource(R.string.connectivity_none_msg),
            confirmText = stringResource(R.string.connectivity_open_settings_cta),
            declineText = stringResource(R.string.action_dismiss),
            onConfirm = {
                context.openInternetSettings()
                navHostController.navigateUp()
            },
            onDismiss = { navHostController.navigateUp() },
            onDecline = { navHostController.navigateUp() }
        )
    }
}
