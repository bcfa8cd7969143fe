/*
 * Renders a possible result's description as clickable text. The styled text is built once per
 * configuration, result and colour. A tap is resolved to the source annotation under the tapped
 * character.
 */
package app.possibleresults.ui

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.caltavik.caltavik.model.referencepage.dictionary.PossibleResult
import com.caltavik.caltavik.model.referencepage.dictionary.buildDescriptionSpannable
import ui.theme.ThemeAccessor

@Composable
fun PossibleResultDescription(
    modifier: Modifier = Modifier,
    possibleResult: PossibleResult,
    onSourceClick: (String, Boolean) -> Unit
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The primary colour is passed to the description builder and is also a remember key, so a
    // theme change rebuilds the text.
    val descriptionColor = ThemeAccessor.colors.primary
    // The text is rebuilt only when the configuration, the result or the colour changes. Context
    // read in a later composition is not used until then.
    val description = remember(configuration, possibleResult, descriptionColor) {
        possibleResult.buildDescriptionSpannable(
            descriptionColor,
            context
        )
    }
    // When the builder returns null, nothing is drawn.
    if (description != null) {
        ClickableText(
            text = description,
            modifier = modifier,
            style = ThemeAccessor.typography.bodyLarge.copy(color = ThemeAccessor.colors.onBackground),
            onClick = { offset ->
                description
                    .getStringAnnotations(
                        "POSSIBLE_RESULTS_CLICK_TAG",
                        start = offset,
                        end = offset
                    )
                    .firstOrNull()?.let {
                        // The Boolean tells the caller whether this result came from the
                        // "dictionary" heuristic.
                        onSourceClick(it.item, possibleResult.resultHeuristic == "dictionary")
                    }
            }
        )
    }
}
