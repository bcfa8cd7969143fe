/*
 * Renders a dictionary sense as a numbered label line, followed by its translations and each
 * translation's examples, in one column. Sense reads the theme's sense color and the
 * configuration's language, then builds the styled text through createSenseText, which hands off
 * to buildSenseText. SenseDetailsItem puts that Sense line first. It then emits, for each
 * translation in order, a Translation row followed by that translation's TranslationExample rows.
 * The indented flag switches every row to wider fixed horizontal padding, and a click on a
 * translation row passes that row's translation value to the caller.
 */
package app.translation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.data.tables.StyledText
import app.data.tables.thenIf
import app.dictionary.model.DictionaryContentItem
import app.dictionary.model.Sense
import app.dictionary.model.Translation as Translation2
import app.util.isSpanish
import ui.theme.AppTheme
import ui.theme.senseText

@Composable
fun Sense(modifier: Modifier = Modifier, sense: Sense) {
    // The color is read on every composition and is one of the remember keys, so a changed theme
    // color yields new text.
    val color = AppTheme.extendedColors.senseText().value
    val localConfiguration = LocalConfiguration.current
    // Decides whether the Spanish or English label fields of the sense are shown.
    val isSpanish = localConfiguration.isSpanish()
    // Keyed on sense, isSpanish and color, so a theme change rebuilds the text.
    val text = remember(sense, isSpanish, color) {
        createSenseText(sense, color, isSpanish)
    }
    Text(
        text = text,
        modifier = modifier,
        style = AppTheme.typography.bodyLarge
    )
}

@Composable
fun SenseDetailsItem(
    modifier: Modifier = Modifier,
    details: DictionaryContentItem.SenseItem,
    indented: Boolean,
    onTranslationClick: (Translation2) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Sense(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = if (indented) {
                        // An indented sense gets a fixed 42.dp on both sides in place of the
                        // theme's small spacing.
                        42.dp
                    } else {
                        AppTheme.dimensions.smallSpacing
                    }
                )
                .padding(bottom = AppTheme.dimensions.bottomSpacing),
            sense = details.sense
        )
        // Items are remembered per index and per current data, so each position follows the details
        for (translationIndex in 0 until details.translations.size) {
            val translation = remember(details, translationIndex) { details.translations[translationIndex] }
            Translation(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppTheme.dimensions.translationStart,
                        end = AppTheme.dimensions.smallSpacing
                    )
                    .padding(
                        bottom = AppTheme.dimensions.bottomSpacing
                    )
                    .thenIf(indented) { padding(horizontal = 28.dp) },
                translation = translation.translation,
                onClick = { onTranslationClick(translation.translation) }
            )
            // This loop is nested inside the translation loop, so a translation's examples appear
            // directly under it, before the next translation; an empty example list adds no rows.
            for (exampleIndex in 0 until translation.examples.size) {
                val example = remember(translation, exampleIndex) { translation.examples[exampleIndex] }
                TranslationExample(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 32.dp,
                            end = AppTheme.dimensions.smallSpacing
                        )
                        .padding(
                            bottom = AppTheme.dimensions.bottomSpacing
                        )
                        .thenIf(indented) { padding(horizontal = 32.dp) },
                    example = example
                )
            }
        }
    }
}

/**
 * Sense calls this inside remember, so the text is only rebuilt when the sense, language or color
 * changes.
 */
fun createSenseText(
    sense: Sense,
    color: Color,
    isSpanish: Boolean
): AnnotatedString {
    return buildSenseText(sense, color, isSpanish)
}

private fun buildSenseText(
    sense: Sense,
    color: Color,
    isSpanish: Boolean
): AnnotatedString {
    val builder = AnnotatedString.Builder()
    // The sense number always comes first, bold and followed by a period: index 2 gives "2.".
    builder.append(StyledText.boldStyled(StyledText.toAnnotatedString("${sense.index}.")))
    // All three parts come from the same language, so Spanish and English labels are never mixed
    // in one line.
    val registerLabel: String?
    val context: String?
    val region: String?
    if (isSpanish) {
        registerLabel = sense.registerLabelEs
        context = sense.contextEs
        region = sense.regionEs
    } else {
        registerLabel = sense.registerLabelEn
        context = sense.contextEn
        region = sense.regionEn
    }
    // Each part is appended only when non-null, and only the parts after the number take the
    // color.
    if (registerLabel != null) {
        builder.append(StyledText.colorStyled(StyledText.toAnnotatedString(" $registerLabel"), color))
    }
    if (context != null) {
        // The context ends with a space and the region starts with one, so context "x" and region
        // "y" give " (x)  y" with two spaces between them.
        builder.append(StyledText.colorStyled(StyledText.toAnnotatedString(" ($context) "), color))
    }
    if (region != null) {
        builder.append(StyledText.colorStyled(StyledText.toAnnotatedString(" $region"), color))
    }
    return builder.toAnnotatedString()
}
