/*
 * Renders a dictionary's list of possible results, where each item shows the result word, up to
 * two translations (each with its own audio button) and a description below them.
 * PossibleResultsList draws each item through PossibleResultItem, and each word in an item goes
 * through HeaderWord. Audio clicks travel upward: HeaderWord calls onAudioButtonClicked,
 * PossibleResultItem turns that into onResultSelect with the word's identifier and current playing
 * state, and PossibleResultsList forwards it to its own onAudioButtonClicked with true added as a
 * fifth argument. The playing state comes from the caller through isCurrentlyPlaying. Whether the
 * list is expanded is kept in saveable state.
 */
package app.possibleresults.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.audioplayer.ui.AudioButtonWithShake
import app.data.tables.thenIf
import app.textfx.Surface
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.referencepage.dictionary.PossibleResult
import ui.drawabletext.DrawableText
import ui.theme.subdued
import ui.theme.surface
import ui.theme.ThemeAccessor

/**
 * One word with an audio button at its end.
 */
@Composable
fun HeaderWord(
    modifier: Modifier = Modifier,
    wordText: String,
    isSelected: Boolean,
    isAudioPlaying: Boolean,
    onAudioButtonClicked: () -> Unit,
    onWordClick: (() -> Unit)? = null
) {
    // The text is aligned to the box's start and the audio button to its end. The text's end
    // padding reserves room at the end of the box, and that is where the button is aligned.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Text(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .thenIf(isSelected) {
                    // The click handler is attached only through the isSelected branch, so
                    // unselected words are never clickable. The same flag switches the colour from
                    // onSurface to primary. If onWordClick is null, a click does nothing.
                    clickable(
                        onClick = {
                            onWordClick?.invoke()
                        }
                    )
                }
                .padding(end = ThemeAccessor.dimensions.spacingMedium),
            text = wordText,
            style = ThemeAccessor.typography.headlineSmall.copy(
                color = if (isSelected) ThemeAccessor.colorScheme.primary else ThemeAccessor.colorScheme.onSurface
            )
        )
        // The button's size is set to 16dp in two places: through the size parameter and through
        // the size modifier. The circle clip limits what it draws to that circle.
        AudioButtonWithShake(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clip(CircleShape)
                .size(16.dp),
            isPlaying = isAudioPlaying,
            size = 16.dp,
            onClick = onAudioButtonClicked
        )
    }
}

/**
 * Displays a possible result, which is one of a list of possible results for the entered word.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PossibleResultItem(
    modifier: Modifier = Modifier,
    isAudioEnabled: Boolean,
    result: PossibleResult,
    onTranslationClicked: (String) -> Unit,
    onWordSourceClick: (String, isEnglish: Boolean) -> Unit,
    isCurrentlyPlaying: (audioIdentifier: String?, isTextContent: Boolean) -> Boolean,
    onResultSelect: (
        resultText: String,
        isResultTextEnglish: Boolean,
        audioIdentifier: String,
        isAudioCurrentlyPlaying: Boolean
    ) -> Unit
) {
    // This value is recomputed only when the result text or isAudioEnabled changes. When audio is
    // disabled it is false, and isCurrentlyPlaying is not called at all; the false argument goes
    // to its isTextContent parameter.
    val isResultPlaying = remember(result.result, isAudioEnabled) {
        isAudioEnabled && isCurrentlyPlaying(result.resultIdentifier, false)
    }
    // A null translation short-circuits to false, so the callback is queried only for translations
    // that exist. The same holds for the second translation below.
    val isTranslation1Playing = remember(result.translation1, isAudioEnabled) {
        result.translation1 != null && isAudioEnabled && isCurrentlyPlaying(
            result.translation1Identifier,
            false
        )
    }
    val isTranslation2Playing = remember(result.translation2, isAudioEnabled) {
        result.translation2 != null && isAudioEnabled && isCurrentlyPlaying(
            result.translation2Identifier,
            false
        )
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The result word, separators and translations share one FlowRow. Words that do not fit on
        // a line wrap onto the next one.
        FlowRow(
            modifier = Modifier.padding(bottom = ThemeAccessor.dimensions.spacingLarge),
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Center
        ) {
            // The result word is passed as not selected, so it has no click action and uses
            // onSurface colour. Its audio callback passes result.isSpanish as the language flag,
            // while the translations pass the negation of that flag.
            HeaderWord(
                wordText = result.result,
                isSelected = false,
                isAudioPlaying = isResultPlaying,
                onAudioButtonClicked = { onResultSelect.invoke(result.result, result.isSpanish, result.resultIdentifier, isResultPlaying) }
            )
            // The dash separator appears only when at least one translation exists. A result with
            // no translations shows just its word.
            if (result.translation1 != null || result.translation2 != null) {
                Text(
                    modifier = Modifier.padding(start = ThemeAccessor.dimensions.spacingSmall),
                    text = "- ",
                    style = ThemeAccessor.typography.headlineSmall
                )
            }
            result.translation1?.let { text ->
                HeaderWord(
                    wordText = text,
                    isSelected = true,
                    isAudioPlaying = isTranslation1Playing,
                    onAudioButtonClicked = { onResultSelect.invoke(text, !result.isSpanish, result.translation1Identifier, isTranslation1Playing) },
                    onWordClick = {
                        onTranslationClicked.invoke(text)
                    }
                )
            }
            // The comma is drawn only when both translations exist. For example, if translation1
            // is null and translation2 is present, the row reads "result - translation2" with no
            // comma.
            result.translation2?.let { translation2Text ->
                if (result.translation1 != null) {
                    Text(
                        modifier = Modifier.padding(start = ThemeAccessor.dimensions.spacingSmall),
                        text = ", ",
                        style = ThemeAccessor.typography.headlineSmall
                    )
                }
                HeaderWord(
                    wordText = translation2Text,
                    isSelected = true,
                    isAudioPlaying = isTranslation2Playing,
                    onAudioButtonClicked = { onResultSelect.invoke(translation2Text, !result.isSpanish, result.translation2Identifier, isTranslation2Playing) },
                    onWordClick = {
                        onTranslationClicked.invoke(translation2Text)
                    }
                )
            }
        }
        // The description fills the item's width below the wrapped row of words. It receives the
        // source-click callback unchanged.
        PossibleResultDescription(
            modifier = Modifier.fillMaxWidth(),
            possibleResult = result,
            onSourceClick = onWordSourceClick
        )
    }
}

/**
 * Shows up to three possible results while collapsed and all of them once expanded. It adds a
 * heading when there is more than one result, a conjugations link under qualifying results, and a
 * control that expands the list.
 */
@Composable
fun PossibleResultsList(
    modifier: Modifier = Modifier,
    isAudioEnabled: Boolean,
    possibleResults: List<PossibleResult>,
    isCurrentlyPlaying: (String?, Boolean) -> Boolean,
    onTranslationClicked: (String) -> Unit,
    onWordSourceClick: (String, Boolean) -> Unit,
    onAudioButtonClicked: (String, Boolean, String?, Boolean, Boolean) -> Unit,
    onSeeConjugationsClick: (String) -> Unit
) {
    // rememberSaveable keeps the expanded flag across configuration changes. It is not keyed on
    // possibleResults, so a new list stays expanded if the old one was. Nothing in this code sets
    // it back to false.
    var showPossibleResultsBox by rememberSaveable { mutableStateOf(false) }
    // True for four or more results, i.e. more than the three shown while collapsed. Keyed on the
    // list, so a new list is counted again.
    val hasEnoughPossibleResults by remember(possibleResults) {
        derivedStateOf {
            // For example, 4 results give true and 3 give false. A list of exactly three is
            // therefore never offered the expand control, because all three already show.
            possibleResults.size > 3
        }
    }
    Surface(
        modifier = modifier,
        color = ThemeAccessor.extendedColors.surface.background,
        contentColor = ThemeAccessor.extendedColors.surface.contentColor
    ) {
        // animateContentSize animates the column's height change when hidden results appear after
        // expanding.
        Column(
            modifier = Modifier
                .animateContentSize()
                .padding(
                    horizontal = ThemeAccessor.dimensions.spacingMedium,
                    vertical = ThemeAccessor.dimensions.spacingExtraSmall
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heading label appears only for two or more results. A single result is shown
            // without it.
            if (possibleResults.size > 1) {
                Text(
                    modifier = Modifier.padding(bottom = ThemeAccessor.dimensions.spacingSmall),
                    text = stringResource(id = R.string.translation_maybe_youre_looking_for),
                    color = ThemeAccessor.extendedColors.text.subdued,
                    style = ThemeAccessor.typography.labelSmall
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(ThemeAccessor.dimensions.spacingExtraSmall),
                horizontalAlignment = Alignment.Start
            ) {
                // While collapsed, only indices 0 to 2 are drawn. With 5 results, that shows items
                // 0, 1 and 2; after expanding, all five are drawn.
                possibleResults.forEachIndexed { index, possibleResult ->
                    if (showPossibleResultsBox || index <= 2) {
                        // The adapter forwards the item's four values in order and appends true as
                        // the fifth argument. The item's current playing state lands in the
                        // parameter named showLoadingSpinner.
                        PossibleResultItem(
                            isAudioEnabled = isAudioEnabled,
                            result = possibleResult,
                            onTranslationClicked = onTranslationClicked,
                            onWordSourceClick = onWordSourceClick,
                            isCurrentlyPlaying = isCurrentlyPlaying,
                            onResultSelect = { translation, isTextEnglish, identifier, showLoadingSpinner ->
                                onAudioButtonClicked.invoke(
                                    translation,
                                    isTextEnglish,
                                    identifier,
                                    showLoadingSpinner,
                                    true
                                )
                            }
                        )
                        // Shown only under a result whose heuristic is "conjugation", and only if
                        // similar matches were found (null counts as false) or it is the sole
                        // result. The link uses the wordSource of the result it sits under.
                        if ((possibleResult.similarMatchingResultsFound == true || possibleResults.size == 1) && possibleResult.resultHeuristic == "conjugation") {
                            // The whole DrawableText is clickable, not just its text. The link
                            // text is formatted from a string resource with this result's
                            // wordSource as its argument.
                            DrawableText(
                                modifier = Modifier
                                    .clickable(
                                        onClick = {
                                            onSeeConjugationsClick.invoke(possibleResult.wordSource)
                                        }
                                    ),
                                textModifier = Modifier.padding(start = ThemeAccessor.dimensions.spacingSmall),
                                iconRes = R.drawable.navigate_next,
                                text = stringResource(
                                    id = R.string.translation_see_conjugations_for,
                                    possibleResult.wordSource
                                ),
                                color = ThemeAccessor.colorScheme.primary,
                                iconTint = ThemeAccessor.colorScheme.primary
                            )
                        }
                    }
                }
                // Button that reveals the remaining possible results
                if (hasEnoughPossibleResults && !showPossibleResultsBox) {
                    // Clicking sets the flag to true, which makes this control's own condition
                    // false, so it disappears once used. From then on the list has no control here
                    // to collapse it again.
                    DrawableText(
                        modifier = Modifier
                            .clickable { showPossibleResultsBox = true },
                        textModifier = Modifier.padding(start = ThemeAccessor.dimensions.spacingSmall),
                        iconRes = R.drawable.expand,
                        text = stringResource(id = R.string.translation_more_possible_results),
                        color = ThemeAccessor.colorScheme.primary,
                        iconTint = ThemeAccessor.colorScheme.primary
                    )
                }
            }
        }

    }
}
