/*
 * Shows a dictionary example as one annotated text: the first example in the primary theme colour,
 * then a dash and the second example in the secondary colour. The composable reads both colours
 * from the theme and passes them to a private builder.
 */
package app.translation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import app.data.tables.StyledText
import app.dictionary.model.Example2
import ui.theme.ThemeAccessor

@Composable
fun TranslationExample(modifier: Modifier = Modifier, example: Example2) {
    val firstColor = ThemeAccessor.extendedColors.textColors.primary
    val secondColor = ThemeAccessor.extendedColors.textColors.secondary
    // Rebuilt only when example or the colours change.
    val text = remember(example, firstColor, secondColor) { buildExampleText(example, firstColor, secondColor) }

    Text(
        text = text,
        modifier = modifier,
        style = ThemeAccessor.typography.bodyLarge
    )
}

/**
 * Each part goes through StyledText.toAnnotatedString and then StyledText.colorStyled with its own
 * colour. The dash is built into the second part, so it takes the second colour; for example, "a"
 * and "b" give "a — b".
 */
private fun buildExampleText(example: Example2, firstColor: Color, secondColor: Color): AnnotatedString {
    return buildAnnotatedString {
        append(StyledText.colorStyled(StyledText.toAnnotatedString(example.firstExample), firstColor))
        append(StyledText.colorStyled(StyledText.toAnnotatedString(" — ${example.secondExample}"), secondColor))
    }
}
