/*
 * Adds a dialog destination at InvalidDatabaseRoute's route that only informs the user. Confirming
 * and dismissing both pop it with navigateUp, so neither choice does anything else.
 */
package app.navigation.dialog

import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.dialog
import app.navigation.InvalidDatabaseRoute
import app.textfx.ConfirmationDialog
import com.caltavik.caltavik.R

/**
 * Registers the dialog that HomeActivity opens when the start found the dictionary database
 * unusable (deleted for lack of space).
 */
internal fun NavGraphBuilder.addInvalidDatabaseDialog(navHostController: NavHostController) {
    // With usePlatformDefaultWidth false, ConfirmationDialog sets its own width instead of taking
    // the platform's default dialog width.
    dialog(
        route = InvalidDatabaseRoute.route,
        dialogProperties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = true)
    ) {
        ConfirmationDialog(
            title = stringResource(R.string.invalid_database_title),
            text = stringResource(R.string.invalid_database_msg),
            confirmText = stringResource(R.string.ok),
            onDismiss = { navHostController.navigateUp() },
            onConfirm = { navHostController.navigateUp() }
        )
    }
}
