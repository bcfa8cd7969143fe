/*
 * Shows a usage note as a themed surface holding two texts: a fixed localized caption and the
 * caller's usageText. It uses the theme's usageNote background and content colors with medium
 * padding.
 */
package feature.referencepage

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.textfx.Surface
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
fun UsageNote(
    modifier: Modifier = Modifier,
    usageText: String
) {
    Surface(
        modifier = modifier,
        color = ThemeAccessor.extendedColors.usageNote.background,
        contentColor = ThemeAccessor.extendedColors.usageNote.content,
        contentPadding = ThemeAccessor.dimensions.spacingMedium
    ) {
        // This text sets its own secondary color instead of inheriting the surface's content
        // color, so the caption reads as a muted label.
        Text(
            text = stringResource(R.string.usage_note_caption),
            color = ThemeAccessor.extendedColors.textColors.secondary,
            style = ThemeAccessor.typography.labelSmall
        )
        // The small top padding separates the caller's text from the caption.
        Text(
            text = usageText,
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingSmall),
            style = ThemeAccessor.typography.bodyLarge
        )
    }
}
