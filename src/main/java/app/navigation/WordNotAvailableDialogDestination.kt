/*
 * Extension that reports a word as not available, either in a dialog or through
 * WordNotAvailableModalRoute.route, with the word as a route argument.
 */
package app.navigation

import androidx.navigation.NavHostController
import app.notavailable.NotAvailableWordArgs

object WordNotAvailableDialogDestination {
    internal val route = "wordNotAvailableDialog"
    internal val routePattern = "$route?notAvailableWord={notAvailableWord}"

    fun NavHostController.navigateToWordNotAvailableDialog(
        word: String,
        isDialog: Boolean,
    ) {
        // True keeps the dialog route, and false switches to the modal route; NotAvailableWordArgs
        // is built the same way either way.
        val destinationRoute =
            if (isDialog) {
                route
            } else {
                WordNotAvailableModalRoute.route
            }

        navigateWithOptions(
            command =
                NavCommand.RouteBuilder(destinationRoute)
                    .argument(
                        args = NotAvailableWordArgs(word = word),
                    )
                    .build(),
        )
    }
}
