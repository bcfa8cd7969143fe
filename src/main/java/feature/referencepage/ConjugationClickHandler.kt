/*
 * Click handler that opens another reference page on the conjugation tab for the given text, using
 * the destination's controller extension and passing the same view model as both of its first two
 * arguments.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.ReferencePageDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import evrenor.LanguageDetailsTab

internal class ConjugationClickHandler(
    private val controller: NavHostController,
    private val viewModel: ReferencePageViewModel,
) : (String) -> Unit {
    override fun invoke(quickdef: String) {
        with(ReferencePageDestination) {
            controller.navigateToReferencePage(viewModel, viewModel, LanguageDetailsTab.Conjugation, quickdef)
        }
    }
}
