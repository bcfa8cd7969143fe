package apprating

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.dialog
import app.navigation.RemindLaterRoute
import app.navigation.RequestAppRatingRoute
import app.textfx.ConfirmationDialog
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.apprating.AppRatingViewModel

@OptIn(ExperimentalComposeUiApi::class)
fun NavGraphBuilder.requestAppRatingRoute(
    navHostController: NavHostController
) {
    // With usePlatformDefaultWidth set to false, the dialog content sizes itself instead of taking
    // the platform's default dialog width.
    dialog(
        route = RequestAppRatingRoute.route,
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        val viewModel = hiltViewModel<AppRatingViewModel>()
        val context = LocalContext.current
        ConfirmationDialog(
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // Exposes test tags as resource ids, so UI tests outside Compose can find the
                    // dialog as "ratingDialog".
                    testTagsAsResourceId = true
                }
                .testTag("ratingDialog"),
            title = stringResource(id = R.string.RateUs_Android_headline),
            text = stringResource(id = R.string.RateUs_Android_message),
            confirmText = stringResource(id = R.string.RateUs_Android_rate_button),
            declineText = stringResource(id = R.string.RequestAppRating_Android_dialog_dismiss_button),
            onConfirm = {
                val uri = Uri.parse("market://details?id=" + context.packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)

                try {
                    context.startActivity(goToMarket)
                    // Runs only after startActivity returns normally, so a failed launch never
                    // records a rating request.
                    viewModel.requestAppRating()
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.RateUs_Android_failed_to_create_marketplace_intent),
                        Toast.LENGTH_LONG
                    ).show()
                }
                navHostController.navigateUp()
            },
            onDecline = {
                navHostController.navigate(RemindLaterRoute.route) {
                    // Because inclusive is true, the rating dialog itself is popped too, so going
                    // back from the remind-later screen does not reopen it.
                    popUpTo(RequestAppRatingRoute.route) { inclusive = true }
                }
            },
            onDismiss = {
                navHostController.navigate(RemindLaterRoute.route) {
                    popUpTo(RequestAppRatingRoute.route) { inclusive = true }
                }
            }
        )
    }
}
