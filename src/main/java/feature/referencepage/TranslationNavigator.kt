/*
 * Opens a translation on the Dictionary tab of the reference page, passing the view model as both
 * of the first two arguments.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.ReferencePageDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import evrenor.LanguageDetailsTab

internal class TranslationNavigator(
    private val navController: NavHostController,
    private val viewModel: ReferencePageViewModel,
) : (String, Boolean) -> Unit {

    /**
     * fromTranslation is passed through unchanged as the named argument shouldSkipPossibleResults;
     * this is the only navigator here that sets that argument by name.
     */
    override fun invoke(translation: String, fromTranslation: Boolean) {
        with(ReferencePageDestination) {
            navController.navigateToReferencePage(
                viewModel,
                viewModel,
                LanguageDetailsTab.Dictionary,
                translation,
                shouldSkipPossibleResults = fromTranslation,
            )
        }
    }
}
