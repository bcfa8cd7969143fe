/*
 * Opens the reference page on the Conjugation tab for the given query, passing the view model as
 * both of the first two arguments.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.ReferencePageDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import evrenor.LanguageDetailsTab

internal class ConjugationNavigator(
    private val navController: NavHostController,
    private val viewModel: ReferencePageViewModel,
) : (String) -> Unit {

    override fun invoke(query: String) {
        // navigateToReferencePage is called on navController inside this scope, so it needs
        // ReferencePageDestination as receiver.
        with(ReferencePageDestination) {
            navController.navigateToReferencePage(viewModel, viewModel, LanguageDetailsTab.Conjugation, query)
        }
    }
}
