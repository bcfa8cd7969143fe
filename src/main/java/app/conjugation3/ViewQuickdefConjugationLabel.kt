/*
 * Shows a small icon button beside bold text made of the localized prefix, the quickdef verb in
 * the primary color and a closing period. Both the icon and a tap on the tagged part of the text
 * call onQuickdefClicked. The text is rebuilt only when its inputs change, and its tag annotation
 * decides which tapped offsets count.
 */
package app.conjugation3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.R
import app.textfx.IconButton
import ui.theme.ThemeAccessor

@Composable
fun ViewQuickdefConjugationLabel(
    modifier: Modifier = Modifier,
    quickdef: String,
    onQuickdefClicked: () -> Unit,
) {
    val prefix = stringResource(R.string.conjugation_view_quickdef_label_prefix)
    val tintColor = ThemeAccessor.colorScheme.primary
    // quickdef, prefix and tintColor are all keys, so a change to any of them rebuilds the
    // string.
    val prefixAndQuickdefAnnotatedString = remember(quickdef, prefix, tintColor) {
        buildAnnotatedString {
            append(prefix)
            // The annotation carries the quickdef as its item and starts right after the prefix,
            // so taps on the prefix find no annotation.
            pushStringAnnotation("QUICKDEF_VERB_CLICK_TAG", quickdef)
            // Only the verb gets the tint, because the period is appended after this style block
            // closes.
            withStyle(style = SpanStyle(color = tintColor)) {
                append(quickdef)
            }
            append(".")
        }
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            onClick = onQuickdefClicked,
            modifier = Modifier.size(24.dp),
            content = QuickdefConjugationLabelSingletons.lambda1,
        )
        ClickableText(
            text = prefixAndQuickdefAnnotatedString,
            modifier = Modifier.padding(start = 4.dp),
            style = ThemeAccessor.typography.bodyLarge.copy(
                fontWeight = FontWeight.Bold
            ),
            onClick = { offset ->
                if (prefixAndQuickdefAnnotatedString.getStringAnnotations("QUICKDEF_VERB_CLICK_TAG", offset, offset)
                    .firstOrNull() != null
                ) {
                    onQuickdefClicked()
                }
            }
        )
    }
}
