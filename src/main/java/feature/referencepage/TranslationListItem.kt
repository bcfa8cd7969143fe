/*
 * Renders the list of possible results as one lazy list item and connects it to the page through
 * small callback objects. Each callback wraps the same view model and nav controller, covering the
 * playing check, dictionary, translation and conjugation navigation, and audio playback that opens
 * the no-internet destination when offline.
 */
package feature.referencepage

import com.caltavik.caltavik.model.referencepage.dictionary.PossibleResult
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.data.tables.thenIf
import app.possibleresults.ui.PossibleResultsList
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import ui.theme.ThemeAccessor

internal class TranslationListItem(
    private val enabled: Boolean,
    private val translations: List<PossibleResult>,
    private val viewModel: ReferencePageViewModel,
    private val isPlayingState: State<Boolean>,
    private val navController: NavHostController,
    private val isConnectedState: State<Boolean>,
) {

    @Composable
    fun LazyItemScope.ItemContent() {
        // The top uses the section spacing and the start and end use the content padding; when
        // enabled is true, IndentModifier adds another 42 dp on each side.
        val topSpacing = ThemeAccessor.dimensions.sectionSpacing
        // Reading isPlayingState.value here makes the item recompose when that state changes, and
        // every callback is a new instance on each composition.
        PossibleResultsList(
            Modifier.fillMaxWidth()
                .padding(
                    start = ThemeAccessor.dimensions.contentPadding,
                    top = topSpacing,
                    end = ThemeAccessor.dimensions.contentPadding,
                )
                .thenIf(enabled, IndentModifier),
            isPlayingState.value,
            translations,
            IsPlayingRef(viewModel),
            DictionaryNavigator(navController, viewModel),
            TranslationNavigator(navController, viewModel),
            PlayTranslationAction(viewModel, navController, isConnectedState),
            ConjugationNavigator(navController, viewModel),
        )
    }
}
