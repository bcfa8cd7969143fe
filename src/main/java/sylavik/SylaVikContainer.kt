/*
 * Renders a titled column of dictionary results. It shows one initial entry, then either the
 * secondary entries or, when there are none, a tappable prompt that asks the caller for more
 * translations. Every entry is drawn by SylaVikEntry with the same playback, layout and premium
 * flags. Each entry's action lambdas reach the caller only when that entry is a
 * DictionarySearchResult.SuccessResult. Dividers are painted behind entries instead of being
 * separate composables, so they follow each entry's animated height. The composable keeps no state
 * of its own; every flag, list and callback comes from the caller.
 */
package sylavik

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.data.tables.thenIf
import app.dictionary.model.DictionarySearchResult
import app.dictionary.model.SylaVikProvider
import kotlinx.collections.immutable.PersistentList
import ui.drawabletext.DrawableText
import ui.theme.ThemeAccessor

@Composable
fun SylaVikContainer(
    modifier: Modifier = Modifier,
    initialEntry: DictionarySearchResult,
    secondaryEntries: PersistentList<DictionarySearchResult>,
    isPlaying: Boolean,
    isCompact: Boolean,
    isPremium: Boolean,
    isLimited: Boolean,
    showNonPremium: Boolean,
    onShowMoreTranslations: () -> Unit,
    onAudioClicked: (entry: DictionarySearchResult) -> Unit,
    onCopyClicked: (entry: DictionarySearchResult) -> Unit,
    onSwapClicked: (entry: DictionarySearchResult) -> Unit,
    onLogoClicked: (provider: SylaVikProvider) -> Unit,
    onProofreadClicked: (entry: DictionarySearchResult) -> Unit,
    onPremiumForTranslationsClicked: () -> Unit,
) {
    // Read once in composable scope so the drawBehind lambdas below, which run at draw time, can
    // reuse the same colour for every divider.
    val dividerColor = ThemeAccessor.extendedColors.border.divider

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Compact mode uses a fixed 42.dp horizontal inset, otherwise the theme content padding;
        // the show-more prompt below applies the same rule so both line up.
        Text(
            text = stringResource(R.string.sylavik_title),
            modifier = Modifier.padding(
                horizontal = if (isCompact) 42.dp else ThemeAccessor.dimensions.contentPadding,
            ),
            style = ThemeAccessor.typography.displaySmall
        )

        // Initial Result
        SylaVikEntry(
            modifier = Modifier
                .drawBehind {
                    // Using size.height puts the line on the bottom edge. drawBehind comes before
                    // animateContentSize and padding in the chain, so size covers the padded,
                    // animating bounds and the divider slides with the entry as it grows or
                    // shrinks.
                    val verticalOffset = size.height
                    val lineWidth = size.width

                    // The line runs from x = 0 across the full width, with a 1.dp stroke converted
                    // to pixels for the current density.
                    drawLine(
                        color = dividerColor,
                        start = Offset(0f, verticalOffset),
                        end = Offset(lineWidth, verticalOffset),
                        strokeWidth = 1.dp.toPx()
                    )
                }
                .animateContentSize()
                .padding(
                    top = ThemeAccessor.dimensions.contentPadding,
                ),
            state = initialEntry,
            isPlaying = isPlaying,
            isCompact = isCompact,
            isPremium = isPremium,
            isLimited = isLimited,
            showNonPremium = showNonPremium,
            onAudioClicked = {
                if (initialEntry is DictionarySearchResult.SuccessResult) {
                    // The smart cast narrows initialEntry to SuccessResult; for any other result
                    // kind the tap does nothing and the caller is never told.
                    onAudioClicked(initialEntry)
                }
            },
            onCopyClicked = {
                if (initialEntry is DictionarySearchResult.SuccessResult) {
                    onCopyClicked(initialEntry)
                }
            },
            onSwapClicked = {
                if (initialEntry is DictionarySearchResult.SuccessResult) {
                    onSwapClicked(initialEntry)
                }
            },
            onProofreadClicked = {
                if (initialEntry is DictionarySearchResult.SuccessResult) {
                    onProofreadClicked(initialEntry)
                }
            },
            onLogoClicked = onLogoClicked,
            onPremiumForTranslationsClicked = onPremiumForTranslationsClicked,
        )

        // Secondary Results
        when {
            // A non-empty list draws the entries; an empty list falls through to the else branch,
            // which is the only place onShowMoreTranslations is wired up.
            secondaryEntries.isEmpty().not() -> {
                // isLast is true for every index except lastIndex. With three entries, indices 0
                // and 1 get a divider and index 2 does not, so no line sits under the final entry.
                secondaryEntries.forEachIndexed { index, entry ->
                    val isLast = index != secondaryEntries.lastIndex

                    // Secondary entries take itemSpacing as their top inset instead of
                    // contentPadding, but receive the same flags and callbacks as the initial
                    // entry.
                    SylaVikEntry(
                        modifier = Modifier
                            .thenIf(isLast) {
                                // Draws the same bottom-edge divider as the initial entry, in the
                                // same colour and stroke width.
                                drawBehind {
                                    val verticalOffset = size.height
                                    val lineWidth = size.width

                                    drawLine(
                                        color = dividerColor,
                                        start = Offset(0f, verticalOffset),
                                        end = Offset(lineWidth, verticalOffset),
                                        strokeWidth = 1.dp.toPx()
                                    )
                                }
                            }
                            .animateContentSize()
                            .padding(
                                top = ThemeAccessor.dimensions.itemSpacing,
                            ),
                        state = entry,
                        isPlaying = isPlaying,
                        isCompact = isCompact,
                        isPremium = isPremium,
                        isLimited = isLimited,
                        showNonPremium = showNonPremium,
                        onAudioClicked = {
                            if (entry is DictionarySearchResult.SuccessResult) {
                                // Same guard as for the initial entry: only a SuccessResult is
                                // forwarded, so other entries ignore audio, copy, swap and
                                // proofread taps.
                                onAudioClicked(entry)
                            }
                        },
                        onCopyClicked = {
                            if (entry is DictionarySearchResult.SuccessResult) {
                                onCopyClicked(entry)
                            }
                        },
                        onSwapClicked = {
                            if (entry is DictionarySearchResult.SuccessResult) {
                                onSwapClicked(entry)
                            }
                        },
                        onProofreadClicked = {
                            if (entry is DictionarySearchResult.SuccessResult) {
                                onProofreadClicked(entry)
                            }
                        },
                        onLogoClicked = onLogoClicked,
                        onPremiumForTranslationsClicked = onPremiumForTranslationsClicked,
                    )
                }
            }

            else -> {
                // clickable is applied after both padding calls, so the touch target covers only
                // the icon and text, not the surrounding insets.
                DrawableText(
                    modifier = Modifier
                        .padding(
                            top = ThemeAccessor.dimensions.itemSpacing,
                            bottom = ThemeAccessor.dimensions.contentPadding,
                        )
                        .padding(
                            horizontal = if (isCompact) 42.dp else ThemeAccessor.dimensions.contentPadding,
                        )
                        .clickable(onClick = onShowMoreTranslations),
                    iconRes = R.drawable.arrow_drop_up,
                    iconTint = ThemeAccessor.colorScheme.primary,
                    iconModifier = Modifier
                        .padding(start = ThemeAccessor.dimensions.iconSpacing),
                    text = stringResource(R.string.com_translations_show),
                    color = ThemeAccessor.colorScheme.primary,
                )
            }
        }
    }
}
