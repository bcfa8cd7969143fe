/*
 * Builds the scrollable translations list for a word, with a sticky header showing the word and a
 * back action that stays pinned while the rows scroll. In the TranslationsSuccess state, each list
 * item is rendered as either a section header or a translation row. Any other state shows a single
 * shared item instead. Row add clicks are forwarded to onAddWordClick with the tapped
 * WordTranslation, and back clicks go to onBackClick.
 */
package feature.wordtranslations

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.util.isSpanish
import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexUiState
import ui.theme.ThemeAccessor

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun WordTranslationsList(
    modifier: Modifier = Modifier,
    word: String,
    useLargeTopPadding: Boolean,
    uiState: ZenveRexUiState.TranslationsState,
    onAddWordClick: (WordTranslationItem.WordTranslation) -> Unit,
    onBackClick: () -> Unit,
) {
    // Read once here so each row can pick spanishSense when isSpanish reports true for this
    // configuration, and englishSense otherwise.
    val configuration = LocalConfiguration.current

    LazyColumn(modifier = modifier) {
        // Rows scroll under the pinned header, so its background fill is needed to keep them from
        // showing through.
        stickyHeader {
            WordTranslationHeader(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ThemeAccessor.colorScheme.background)
                    .padding(
                        horizontal = ThemeAccessor.dimensions.spacingMedium,
                        vertical = if (useLargeTopPadding) ThemeAccessor.dimensions.spacingLarge else ThemeAccessor.dimensions.spacingSmall
                    ),
                word = word,
                onBackClick = onBackClick,
            )
        }
        when (uiState) {
            is ZenveRexUiState.TranslationsState.TranslationsSuccess -> {
                // The index is unused and no keys are given, so items are tracked by position.
                // isAddable is true only for the row whose translationId equals
                // currentlyLoadingTranslationId; a null id makes it false for every row.
                itemsIndexed(uiState.wordTranslationListItems) { _, item ->
                    when (item) {
                        is WordTranslationItem.TranslationsSectionHeader ->
                            WordTranslationTypeSectionHeader(type = item.type)

                        is WordTranslationItem.WordTranslation ->
                            // The row marks a translation already in the list as selected, and
                            // the one being added as addable (its animation plays).
                            WordTranslationItem(
                                modifier = Modifier.fillMaxWidth(),
                                translation = item.translation,
                                sense = if (configuration.isSpanish()) item.spanishSense else item.englishSense,
                                isSelected = item.isPartOfVocabList,
                                drawBottomLine = true,
                                isAddable = uiState.currentlyLoadingTranslationId?.let { item.translationId == it } == true,
                                onAddWordClick = { onAddWordClick(item) },
                            )
                    }
                }
            }

            else -> {
                // Every non-success state renders one item, whose content is a shared lambda from
                // WordTranslationsListComposables.
                item(content = WordTranslationsListComposables.listItemLambda)
            }
        }
    }
}
