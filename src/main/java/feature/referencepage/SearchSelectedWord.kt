package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.ReferencePageDestination
import app.util.stripArticles
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import evrenor.LanguageDetailsTab

/**
 * Searches the word of the day in the Dictionary tab, with articles stripped from it.
 */
internal class SearchSelectedWord(
    private val viewModel: ReferencePageViewModel,
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        val cacheKey = viewModel.getRalteToTitle()
        // With a null or empty cacheKey nothing happens: no navigation occurs.
        if (!cacheKey.isNullOrEmpty()) {
            // Playback is stopped and cleared before leaving the page.
            viewModel.stopAndClear()
            with(ReferencePageDestination) {
                navController.navigateToReferencePage(
                    viewModel,
                    viewModel,
                    LanguageDetailsTab.Dictionary,
                    cacheKey.stripArticles(),
                )
            }
        }
    }
}
