/*
 * Click handler that opens a reference page on the dictionary tab for the clicked word, passing
 * the view model twice; it behaves like DictionaryRelatedClick.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.ReferencePageDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import evrenor.LanguageDetailsTab

internal class DictionaryWordClick(
    private val controller: NavHostController,
    private val viewModel: ReferencePageViewModel,
) : (String) -> Unit {
    override fun invoke(word: String) {
        with(ReferencePageDestination) {
            controller.navigateToReferencePage(viewModel, viewModel, LanguageDetailsTab.Dictionary, word)
        }
    }
}
