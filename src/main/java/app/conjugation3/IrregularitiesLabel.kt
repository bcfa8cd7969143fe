/*
 * Shows a body-text label in which the irregulars substring is coloured with the highlight colour
 * and underlined. Both strings come from resources, and the styled string is rebuilt only when the
 * configuration changes, such as a locale switch.
 */
package app.conjugation3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
fun IrregularitiesInformationalLabel(
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val config = LocalConfiguration.current

    val highlightColor = ThemeAccessor.extendedColors.highlight.main
    val annotatedString = remember(config) {
        val label = context.getString(R.string.conjugation_irregulars_label)
        val irregularText = context.getString(R.string.infinitive_conjugation_irregulars_label)
        buildAnnotatedString {
            val start = label.indexOf(irregularText)
            val end = start + irregularText.length
            // The style is recorded as a range before any text is appended. The range indexes into
            // label, which then becomes the builder's whole text.
            addStyle(
                style = SpanStyle(
                    color = highlightColor,
                    textDecoration = TextDecoration.Underline
                ),
                start = start,
                end = end,
            )
            append(label)
        }
    }
    Text(
        text = annotatedString,
        modifier = modifier,
        style = ThemeAccessor.typography.bodyMedium,
    )
}
