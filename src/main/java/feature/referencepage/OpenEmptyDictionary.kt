/*
 * Opens the Dictionary tab of the reference page with an empty query, passing the view model as
 * both of the first two arguments.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.ReferencePageDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import evrenor.LanguageDetailsTab

internal class OpenEmptyDictionary(
    private val navController: NavHostController,
    private val viewModel: ReferencePageViewModel,
) : () -> Unit {

    override fun invoke() {
        with(ReferencePageDestination) {
            // Unlike DictionaryNavigator, this passes a fixed empty query and a fifth positional
            // argument of true.
            navController.navigateToReferencePage(viewModel, viewModel, LanguageDetailsTab.Dictionary, "", true)
        }
    }
}
