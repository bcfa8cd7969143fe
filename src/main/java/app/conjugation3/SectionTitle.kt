/*
 * Shows a section name on a single line in bold body text by default, ending in an ellipsis when
 * it is too long.
 */
package app.conjugation3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.data.tables.thenIf
import app.data.tables.drawSingleLineTextUnderline
import ui.theme.ThemeAccessor

@Composable
fun SectionTitle(
    modifier: Modifier = Modifier,
    name: String,
    style: TextStyle = ThemeAccessor.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
    underlined: Boolean,
) {
    val color = ThemeAccessor.extendedColors.accent.secondary
    Text(
        text = name,
        modifier = modifier.thenIf(underlined) {
            drawSingleLineTextUnderline(
                color = color,
                position = 2.dp
            )
        },
        style = style,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
