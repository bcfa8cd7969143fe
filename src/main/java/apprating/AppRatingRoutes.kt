/*
 * Registers a full-width dialog destination in a Compose navigation graph that offers to rate the
 * app. Platform default width is turned off, so the dialog content sets its own width. Dismiss,
 * decline and confirm all pop the dialog with navigateUp. Only confirm first shows a long
 * thank-you toast and asks the Hilt-provided AppRatingViewModel to request a rating.
 */
package apprating

import android.widget.Toast
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.dialog
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.apprating.AppRatingViewModel
import app.textfx.ConfirmationDialog
import app.navigation.RemindLaterRoute

/**
 * Extends the caller's graph builder, and the given controller is captured by every callback so
 * each outcome can leave the dialog.
 */
fun NavGraphBuilder.addRemindLaterRoute(navHostController: NavHostController) =
    this.dialog(
        route = RemindLaterRoute.route,
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
            // The back stack entry for this destination, not used in the body.
            page ->
        val viewModel: AppRatingViewModel = hiltViewModel()
        // Serves both the toast and the confirm label, which is read through getString with a
        // numeric resource id.
        val context = LocalContext.current
        ConfirmationDialog(
            modifier =
                Modifier
                    .semantics {
                        // Exposes Compose test tags as resource ids so UI automation can locate
                        // the dialog's nodes.
                        testTagsAsResourceId = true
                    },
            title = stringResource(R.string.fragment_feedback_remind_later_title),
            text = stringResource(R.string.fragment_feedback_remind_later_description),
            declineText = stringResource(R.string.not_thanks_button_message),
            confirmText = context.getString(2131951666),
            onDismiss = {
                navHostController.navigateUp()
            },
            onConfirm = {
                Toast.makeText(context, R.string.feedback_thank_you_message, Toast.LENGTH_LONG).show()
                viewModel.requestAppRating()
                navHostController.navigateUp()
            },
            onDecline = {
                navHostController.navigateUp()
            },
        )
    }
