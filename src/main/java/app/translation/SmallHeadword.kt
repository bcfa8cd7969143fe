/*
 * Shows a headword item's text as one bold body-large Text, leaving size and placement to the
 * caller's modifier.
 */
package app.translation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.dictionary.model.DictionaryContentItem
import ui.theme.AppTheme

@Composable
fun SmallHeadword(
    modifier: Modifier = Modifier,
    headword: DictionaryContentItem.HeadwordItem
) {
    Text(
        text = headword.text,
        modifier = modifier,
        fontWeight = FontWeight.Bold,
        style = AppTheme.typography.bodyLarge
    )
}
