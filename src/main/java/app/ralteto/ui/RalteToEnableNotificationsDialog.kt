/*
 * Shows a confirmation dialog saying word-of-the-day notifications are off and registers it as a
 * navigation dialog destination. Confirm, cancel and outside dismissal all end in the same
 * onDismiss callback. The route wires that callback to navigateUp.
 */
package app.ralteto.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.dialog
import app.navigation.RalteToNotificationSettingsRoute
import app.textfx.ConfirmationDialog
import app.util.openNotificationSettings
import com.caltavik.caltavik.R

@Composable
fun RalteToEnableNotificationsDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // On confirm, the notification settings screen opens first and the dialog is dismissed after.
    ConfirmationDialog(
        title = stringResource(R.string.word_of_the_day_notifications_turned_off),
        confirmText = stringResource(R.string.button_enable_notifications),
        declineText = stringResource(R.string.button_not_now),
        text = stringResource(R.string.word_of_the_day_notifications_explanation),
        onConfirm = {
            context.openNotificationSettings()
            onDismiss()
        },
        onDecline = onDismiss,
        onDismiss = onDismiss,
    )
}

fun NavGraphBuilder.ralteToEnableNotificationsRoute(navController: NavHostController) {
    // usePlatformDefaultWidth = false lets the dialog content set its own width instead of the
    // platform's default dialog width.
    dialog(
        route = RalteToNotificationSettingsRoute.route,
        dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // navigateUp pops this dialog destination off the back stack, closing it.
        RalteToEnableNotificationsDialog(onDismiss = { navController.navigateUp() })
    }
}
