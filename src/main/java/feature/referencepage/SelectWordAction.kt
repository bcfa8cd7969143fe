/*
 * Saves a word as a search, then opens that word on the Dictionary tab of the reference page.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.ReferencePageDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import evrenor.LanguageDetailsTab

internal class SelectWordAction(
    private val viewModel: ReferencePageViewModel,
    private val navController: NavHostController,
) : (String) -> Unit {

    override fun invoke(it: String) {
        viewModel.saveSearch(it)
        with(ReferencePageDestination) {
            // saveSearch runs before navigation, and unlike the other navigators this passes null
            // as the second argument instead of the view model.
            navController.navigateToReferencePage(viewModel, null, LanguageDetailsTab.Dictionary, it)
        }
    }
}
