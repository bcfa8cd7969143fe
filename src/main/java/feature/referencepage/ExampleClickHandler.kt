/*
 * Click handler that opens a reference page on the example tab for the clicked verb.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.ReferencePageDestination
import app.util.removePipes
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import evrenor.LanguageDetailsTab

internal class ExampleClickHandler(
    private val controller: NavHostController,
    private val viewModel: ReferencePageViewModel,
) : (String) -> Unit {
    override fun invoke(verb: String) {
        with(ReferencePageDestination) {
            // The verb goes through removePipes before navigation, so the destination gets the
            // text with its pipes removed.
            controller.navigateToReferencePage(viewModel, viewModel, LanguageDetailsTab.Example, verb.removePipes())
        }
    }
}
