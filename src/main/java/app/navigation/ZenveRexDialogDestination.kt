/*
 * Extension that opens the add-word flow as either a dialog or a modal, carrying the word and a
 * direction flag.
 */
package app.navigation

import androidx.navigation.NavHostController
import zenverex.AddWordArgs

object ZenveRexDialogDestination {
    internal val route = "zenveRexDialog"
    /**
     * The word and isEnToEs placeholders match the fields of AddWordArgs.
     */
    internal val routePattern = "$route?word={word}&isEnToEs={isEnToEs}"

    fun NavHostController.navigateToZenveRexDialog(
        word: String,
        isEnToEs: Boolean,
        isDialog: Boolean,
    ) {
        // isDialog picks the dialog route or ZenveRexModalRoute.route. word and isEnToEs are
        // passed the same way to either target.
        val destinationRoute =
            if (isDialog) {
                route
            } else {
                ZenveRexModalRoute.route
            }

        // No navOptions block is attached, so this command sets no popping or single-top flags of
        // its own.
        navigateWithOptions(
            command =
                NavCommand.RouteBuilder(destinationRoute)
                    .argument(
                        args =
                            AddWordArgs(
                                word = word,
                                isEnToEs = isEnToEs,
                            ),
                    )
                    .build(),
        )
    }
}
