/*
 * Adds the examples section to a lazy list by picking one set of items from the examples state: an
 * error item, a loading placeholder, an info banner followed by one row per example, or a
 * no-examples label. A null state, or a state that matches none of these three, adds no items.
 * Each example row wraps an ExampleEntry in a selection container and is followed by a divider.
 * The compact flag switches horizontal insets between fixed dp values and theme spacing. Click and
 * audio callbacks are handed straight to each row.
 */
package app.examples.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.data.tables.thenIf
import app.dictionary.model.DictionaryExamplesState
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.audio.AudioData
import examples.ui.ExampleEntry
import ui.drawabletext.DrawableText
import ui.theme.ThemeAccessor

/**
 * Adds the items of the examples section for the given state to the list.
 */
fun LazyListScope.examplesPage(
    state: DictionaryExamplesState?,
    showAudioButton: Boolean,
    isCompact: Boolean,
    onAudioButtonClicked: (audioData: AudioData, isPlaying: Boolean) -> Unit,
    isCurrentlyPlaying: (String) -> Boolean,
    onExampleClicked: (id: String) -> Unit,
) {
    // ErrorState and LoadingState are compared with ==, while SuccessState is matched with is
    // because its examples and expandedId are read below.
    if (state == DictionaryExamplesState.ErrorState) {
        // The fixed key and content type give the error item one stable slot in the list across
        // recompositions.
        item(
            key = "EXAMPLES_ERROR_STATE_KEY",
            contentType = "EXAMPLES_ERROR_STATE_CONTENT_TYPE"
        ) {
            ExamplesPageComposables.examplesErrorItem(this)
        }
    } else {
        if (state == DictionaryExamplesState.LoadingState) {
            item(
                key = "EXAMPLES_LOADING_STATE_KEY",
                contentType = "EXAMPLES_LOADING_STATE_CONTENT_TYPE"
            ) {
                ExamplesPageComposables.examplesPlaceholderItem(this)
            }
        } else if (state is DictionaryExamplesState.SuccessState) {
            val examples = state.examples

            // An empty success list skips the banner and rows and falls through to the no-examples
            // label in the else branch.
            if (examples.isNotEmpty()) {
                item(
                    key = "EXAMPLES_NOT_REVIEWED_KEY",
                    contentType = "EXAMPLES_NOT_REVIEWED_CONTENT_TYPE"
                ) {
                    // In compact layout the banner is inset by a fixed 44dp on each side,
                    // otherwise by the theme's large spacing. The top padding is added to this
                    // shared modifier when it is passed to DrawableText.
                    val modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal =
                                if (isCompact) {
                                    44.dp
                                } else {
                                    ThemeAccessor.dimensions.spacingLarge
                                }
                            )

                    DrawableText(
                        iconRes = R.drawable.ic_info_16,
                        text = stringResource(id = R.string.examples_not_reviewed_info),
                        style = ThemeAccessor.typography.bodySmall,
                        color = ThemeAccessor.extendedColors.textColors.primary,
                        backgroundColor = ThemeAccessor.extendedColors.surfaces.secondary,
                        modifier = modifier.padding(top = ThemeAccessor.dimensions.spacingLarge),
                        iconModifier = Modifier.Companion.size(16.dp),
                        textModifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(start = ThemeAccessor.dimensions.spacingMedium),
                    )
                }

                // Rows are keyed by example id, so ids must be unique within the list, since lazy
                // lists reject duplicate keys. The single content type lets every row reuse any
                // other row's composition.
                items(
                    count = examples.size,
                    key = { index -> examples[index].id },
                    contentType = { "EXAMPLE_ITEM_CONTENT_TYPE" }
                ) { index ->
                    val example = examples[index]
                    // Wrapping the entry in a SelectionContainer lets the user select its text.
                    SelectionContainer {
                        // Spanish is shown only for the row whose id equals state.expandedId. If
                        // no id matches, every row hides it.
                        ExampleEntry(
                            modifier =
                                Modifier
                                    .thenIf(isCompact) {
                                        // Padding placed before clickable lies outside the click
                                        // area. In compact layout the row gets 40dp outside and 0
                                        // inside. Otherwise it gets 0 outside and 10dp inside the
                                        // click area.
                                        padding(horizontal = 40.dp)
                                    }
                                    .clickable { onExampleClicked(example.id) }
                                    .padding(
                                        horizontal = (if (!isCompact) 10 else 0).dp,
                                        vertical = ThemeAccessor.dimensions.spacingLarge,
                                    ),
                            example = example,
                            isSpanishVisible = state.expandedId == example.id,
                            isAudioEnabled = showAudioButton,
                            onAudioButtonClicked = onAudioButtonClicked,
                            isCurrentlyPlaying = isCurrentlyPlaying,
                        )
                    }
                    // A divider follows every row, the last one included. It is inset by 42dp in
                    // compact layout, otherwise by the theme's large spacing.
                    HorizontalDivider(
                        modifier =
                            Modifier.padding(
                                horizontal =
                                    if (isCompact) {
                                        42.dp
                                    } else {
                                        ThemeAccessor.dimensions.spacingLarge
                                    },
                                vertical = 0.dp,
                            ),
                        color = ThemeAccessor.extendedColors.surfaces.divider,
                    )
                }
            } else {
                item(
                    key = "NO_EXAMPLES_LABEL_KEY",
                    contentType = "NO_EXAMPLES_LABEL_CONTENT_TYPE"
                ) {
                    // The first top padding sits outside the background and the second sits inside
                    // it, so the colored area starts one medium gap down. In compact layout the
                    // 42dp inset adds to the large spacing.
                    Text(
                        modifier =
                            Modifier
                                .padding(top = ThemeAccessor.dimensions.spacingMedium)
                                .background(color = ThemeAccessor.colorScheme.background)
                                .padding(top = ThemeAccessor.dimensions.spacingMedium)
                                .fillMaxWidth()
                                .thenIf(isCompact) {
                                    padding(horizontal = 42.dp)
                                }
                                .padding(horizontal = ThemeAccessor.dimensions.spacingLarge),
                        text = stringResource(R.string.no_examples_top_of_list),
                        style = ThemeAccessor.typography.bodyLarge,
                        color = ThemeAccessor.extendedColors.textColors.primary
                    )
                }
            }
        }
    }
}
