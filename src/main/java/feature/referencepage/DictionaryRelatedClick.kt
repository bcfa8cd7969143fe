/*
 * Click handler that opens a reference page on the dictionary tab for a related word, passing the
 * view model twice; its body is the same as DictionaryWordClick.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.ReferencePageDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import evrenor.LanguageDetailsTab

internal class DictionaryRelatedClick(
    private val controller: NavHostController,
    private val viewModel: ReferencePageViewModel,
) : (String) -> Unit {
    override fun invoke(word: String) {
        with(ReferencePageDestination) {
            controller.navigateToReferencePage(viewModel, viewModel, LanguageDetailsTab.Dictionary, word)
        }
    }
}
