/*
 * Fills a lazy list for the conjugation screen: an optional suggested-content card, then one entry
 * per item of the UI state, each drawn by the composable for its ConjugationItem kind. Keys come
 * from ConjugationItemKey and content types from toContentType, both read from the same items list
 * that the content lambda indexes. Clicks go through small callable classes such as
 * AudioPlayAction, TenseToggleAction and VerbClickAction, which bind an item or the translation
 * flag to the caller's callbacks. isLargeLayout mostly switches paddings and text styles, and also
 * decides whether participle audio buttons appear.
 */
package app.conjugation3

import app.conjugation.ui.MoodConjugationsTable
import app.conjugation4.ConjugationItem
import app.conjugation4.ConjugationUiState
import app.conjugation4.toContentType
import app.data.tables.thenIf
import app.dictionary.model.SuggestedContentData
import app.ui.suggested.addSuggestedContentItem
import app.ui.suggested.separator
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.model.audio.AudioData
import conjugation.ParticipleArticleType
import ui.theme.ThemeAccessor

/**
 * Runs in the LazyListScope builder, not in composition; only the item content lambdas are
 * composable, which is why remember, stringResource and ThemeAccessor appear only inside them.
 */
fun LazyListScope.addConjugationItems(
    state: ConjugationUiState?,
    suggestedContent: SuggestedContentData?,
    isFeatureEnabled: Boolean,
    isTranslationEnabled: Boolean,
    isLargeLayout: Boolean,
    isAudioEnabled: Boolean,
    onAudioButtonClicked: (audioData: AudioData, playFullAudio: Boolean) -> Unit,
    isCurrentlyPlaying: (id: String) -> Boolean,
    onCollapseTenseSectionClick: (id: String, collapse: Boolean) -> Unit,
    onVerbClicked: (verb: String) -> Unit,
    onClickAndUserIsBasic: () -> Unit,
    onOpenConjugationGrammarArticle: (language: String?, articleCategory: ParticipleArticleType?) -> Unit,
    onVerbQuickdefClicked: (verb: String) -> Unit,
) {
    // A null state adds nothing at all, so the suggested card is also skipped until the state
    // exists.
    if (state == null) return

    // The card goes first, above every conjugation entry, under a fixed string key so it keeps its
    // identity while the items below change.
    if (suggestedContent != null) {
        addSuggestedContentItem(
            key = "CONJUGATION_SUGGESTED_CONTENT_CARD_KEY",
            suggestedContentData = suggestedContent,
            usesIntentToOpenPdf = isFeatureEnabled,
            addHorizontalPadding = isLargeLayout,
            onClickAndUserIsBasic = onClickAndUserIsBasic
        )
    }

    // Read once so the count, key, contentType and content lambdas all index the same list.
    val items = state.items()
    // Keys must be unique in a lazy list: if items 3 and 9 are both MoodSeparator they share an
    // id, and ConjugationItemKey turns them into id+"3" and id+"9". The content type lets Compose
    // reuse layouts between entries of the same kind.
    items(
        count = items.size,
        key = { index -> ConjugationItemKey.keyOf(index, items[index]) },
        contentType = { index -> items[index].toContentType() }
    ) { idx ->
        when (val item = items[idx]) {
            is ConjugationItem.Tense -> {
                // The background is applied before the padding, so it also fills the padded area;
                // the collapse button gets a TenseToggleAction that requests the opposite of
                // item.isCollapsed.
                TenseSectionHeader(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ThemeAccessor.colorScheme.background)
                        .padding(
                            top = ThemeAccessor.dimensions.spacingXLarge,
                            bottom = ThemeAccessor.dimensions.spacingXLarge,
                        )
                        .padding(
                            start = ThemeAccessor.dimensions.spacingSmall,
                            end = ThemeAccessor.dimensions.spacingXSmall,
                        )
                        .thenIf(idx == items.lastIndex) {
                            // Only the last entry in the list gets this extra 10.dp at the bottom.
                            padding(
                                bottom = 10.dp
                            )
                        },
                    tense = item,
                    onCollapseButtonClick = TenseToggleAction(onCollapseTenseSectionClick, item)
                )
            }

            is ConjugationItem.Conjugation -> {
                // Cached per item and recomputed only when isAudioEnabled or the item changes; it
                // is false whenever audio is disabled, without calling the lookup.
                val isCurrentlyPlaying = remember(isAudioEnabled, item) {
                    isAudioEnabled && isCurrentlyPlaying(item.id)
                }
                // The row itself is not clickable; its audio button gets an AudioPlayAction
                // holding this item and the flag computed above, which reaches the callback as
                // playFullAudio.
                ConjugationRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ThemeAccessor.colorScheme.background)
                        .padding(start = ThemeAccessor.dimensions.spacingSmall)
                        .padding(end = ThemeAccessor.dimensions.spacingXSmall)
                        .thenIf(idx == items.lastIndex) {
                            padding(
                                bottom = 10.dp
                            )
                        },
                    name = stringResource(id = item.pronounRes),
                    value = item.verb,
                    isClickable = false,
                    isPlaying = isCurrentlyPlaying,
                    onAudioButtonClicked = AudioPlayAction(
                        onAudioButtonClicked = onAudioButtonClicked,
                        item,
                        isTranslationEnabled,
                        isCurrentlyPlaying,
                    ),
                    onVerbClicked = onVerbClicked
                )
            }

            is ConjugationItem.Participle -> {
                // Large layouts get fixed 42.dp sides and show audio buttons; callbacks are
                // adapted so participle audio and article taps reach the shared handlers, and
                // playing state is looked up live by id.
                ParticiplesSection(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = ThemeAccessor.dimensions.spacingMedium)
                        .padding(
                            start = if (isLargeLayout) 42.dp else ThemeAccessor.dimensions.spacingSmall,
                            end = if (isLargeLayout) 42.dp else ThemeAccessor.dimensions.spacingXSmall,
                        ),
                    participle = item,
                    isAudioEnabled = isAudioEnabled,
                    showAudioButtons = isLargeLayout,
                    onAudioButtonClicked = TranslationAudioCallback(onAudioButtonClicked, isTranslationEnabled),
                    onVerbClicked = onVerbClicked,
                    onOpenParticipleArticle = ParticipleArticleCallback(onOpenConjugationGrammarArticle),
                    isCurrentlyPlaying = isCurrentlyPlaying
                )
            }

            is ConjugationItem.Mood -> {
                // Mood title row, with more top space and a larger headline style on large
                // layouts.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = if (isLargeLayout) ThemeAccessor.dimensions.spacingLarge else ThemeAccessor.dimensions.spacingSmall,
                            bottom = ThemeAccessor.dimensions.spacingXLarge,
                        )
                        .padding(
                            horizontal = if (isLargeLayout) 42.dp else ThemeAccessor.dimensions.spacingSmall
                        ),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The underlined title is clickable and opens the grammar article through
                    // ConjugationHeaderClick, which sends the mood item's id.
                    SectionTitle(
                        modifier = Modifier.clickable(
                            onClick = ConjugationHeaderClick(
                                onOpenConjugationGrammarArticle,
                                item
                            )
                        ),
                        name = stringResource(id = item.nameRes),
                        style = if (isLargeLayout) ThemeAccessor.typography.headlineMedium else ThemeAccessor.typography.headlineSmall,
                        underlined = true
                    )
                }
            }

            is ConjugationItem.MoodConjugationsTableDetails -> {
                // The table always uses 42.dp side padding, whatever the layout, and its audio
                // taps become AudioData through VerbAudioCallback with the current translation
                // flag.
                MoodConjugationsTable(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ThemeAccessor.colorScheme.background)
                        .padding(horizontal = 42.dp),
                    moodConjugationsTableDetails = item,
                    usePrimaryStringIds = isTranslationEnabled,
                    isAudioEnabled = isAudioEnabled,
                    onAudioButtonClicked = VerbAudioCallback(onAudioButtonClicked, isTranslationEnabled),
                    isCurrentlyPlaying = isCurrentlyPlaying,
                    onVerbClicked = onVerbClicked,
                )
            }

            is ConjugationItem.VerbQuickdef -> {
                // Tapping the label passes item.value to onVerbQuickdefClicked through
                // VerbClickAction.
                ViewQuickdefConjugationLabel(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = if (isLargeLayout) 38.dp else ThemeAccessor.dimensions.spacingMedium,
                            vertical = ThemeAccessor.dimensions.spacingSmall,
                        ),
                    quickdef = item.value,
                    onQuickdefClicked = VerbClickAction(onVerbQuickdefClicked, item),
                )
            }

            // IrregularVerbLabel, TenseSeparator and MoodSeparator are matched as
            // singletons, not by type.
            ConjugationItem.IrregularVerbLabel -> {
                // Informational label with no callbacks; only its horizontal padding depends on
                // the layout.
                IrregularitiesInformationalLabel(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if (isLargeLayout) 42.dp else ThemeAccessor.dimensions.spacingSmall)
                        .padding(bottom = ThemeAccessor.dimensions.spacingMedium)
                )
            }

            ConjugationItem.TenseSeparator -> {
                TenseSeparator()
            }

            // Mood separators reuse separator() from the suggested-content UI package; item kinds
            // not matched above fall to the empty else branch and draw nothing.
            ConjugationItem.MoodSeparator -> {
                separator()
            }

            else -> {}
        }
    }
}
