package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.ReferencePageDestination
import app.util.stripArticles
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import evrenor.LanguageDetailsTab

/**
 * Searches the current selection's cacheKey in the Dictionary tab, with articles stripped from it.
 */
internal class SearchSelectedWord(
    private val viewModel: ReferencePageViewModel,
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        val cacheKey = viewModel.cacheKey
        // With a null or empty cacheKey nothing happens: the selection is kept and no navigation
        // occurs.
        if (!cacheKey.isNullOrEmpty()) {
            // The selection is cleared before leaving the page.
            viewModel.clearSelection()
            with(ReferencePageDestination) {
                navController.navigateToReferencePage(
                    viewModel,
                    viewModel,
                    LanguageDetailsTab.Dictionary,
                    stripArticles(cacheKey),
                )
            }
        }
    }
}
