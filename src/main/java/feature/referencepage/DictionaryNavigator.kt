/*
 * Opens the reference page on the Dictionary tab for the given text, passing the view model as
 * both of the first two navigation arguments.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.ReferencePageDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import evrenor.LanguageDetailsTab

internal class DictionaryNavigator(
    private val navController: NavHostController,
    private val viewModel: ReferencePageViewModel,
) : (String) -> Unit {

    /**
     * TranslationListItem passes this to PossibleResultsList as its dictionary callback.
     */
    override fun invoke(it: String) {
        with(ReferencePageDestination) {
            navController.navigateToReferencePage(viewModel, viewModel, LanguageDetailsTab.Dictionary, it)
        }
    }
}
