/*
 * Shows an already-resolved spelling type name as small label text in the theme's secondary text
 * colour.
 */
package pronunciation.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.theme.ThemeAccessor

@Composable
fun renderSpellingTypeLabel(
    modifier: Modifier = Modifier,
    spellingTypeFullName: String,
) {

    Text(
        text = spellingTypeFullName,
        modifier = modifier,
        style = ThemeAccessor.typography.labelSmall,
        color = ThemeAccessor.extendedColors.textColors.secondary
    )

}
