/*
 * Draws a full-width section header for the translations list: a theme-colored band with one-dp
 * lines along its top and bottom edges, and the bold title string resource of the given AdState
 * aligned to the start. All colors, spacing and typography come from ThemeAccessor.
 */
package feature.wordtranslations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ui.theme.ThemeAccessor

@Composable
fun WordTranslationTypeSectionHeader(
    modifier: Modifier = Modifier,
    type: AdState,
) {
    // Read once before drawBehind so both border lines share the same captured color.
    val color = ThemeAccessor.extendedColors.sectionHeader.divider
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeAccessor.extendedColors.sectionHeader.background)
            // Top and bottom border lines
            .drawBehind {
                // Converted with the draw scope's density, so each line stays one dp thick at any
                // screen density; a stroke is centered on its y, so half of it lies beyond the box
                // edge.
                val strokeWidth1dp = 1.dp.toPx()
                drawLine(
                    color = color,
                    start = Offset(x = 0f, y = 0f),
                    end = Offset(x = size.width, y = 0f),
                    strokeWidth = strokeWidth1dp
                )
                // Bottom line at y = size.height, e.g. a header 40px tall draws it from (0, 40) to
                // (width, 40).
                drawLine(
                    color = color,
                    start = Offset(x = 0f, y = size.height),
                    end = Offset(x = size.width, y = size.height),
                    strokeWidth = strokeWidth1dp
                )
            },
        contentAlignment = Alignment.CenterStart
    ) {
        // The Box wraps its content vertically, so this vertical padding together with the text
        // sets the band's height.
        Text(
            modifier = Modifier.padding(
                horizontal = ThemeAccessor.dimensions.spacingMedium,
                vertical = ThemeAccessor.dimensions.spacingExtraSmall,
            ),
            text = stringResource(type.titleRes),
            color = ThemeAccessor.extendedColors.sectionHeader.text,
            fontWeight = FontWeight.Bold,
            style = ThemeAccessor.typography.bodySmall,
        )
    }
}
