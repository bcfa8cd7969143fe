/*
 * Draws a full-width strip, 24dp tall, in the theme background color, with a 1dp divider line
 * across its vertical middle.
 */
package app.conjugation3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import ui.theme.ThemeAccessor

@Composable
fun TenseSeparator(
    modifier: Modifier = Modifier,
) {
    // Read here during composition and captured by the drawBehind lambda below.
    val dividerColor = ThemeAccessor.extendedColors.divider.color
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(24.dp)
            .background(color = ThemeAccessor.colorScheme.background)
            .padding(horizontal = ThemeAccessor.dimensions.spacingMedium)
            .drawBehind {
                // The padding comes before drawBehind, so it insets the draw area. The line
                // therefore stops spacingMedium short of each edge, while the background still
                // fills the full width. With the 24dp height, height / 2 puts the line at 12dp.
                drawLine(
                    color = dividerColor,
                    start = Offset(0f, size.height / 2),
                    end = Offset(size.width, size.height / 2),
                    strokeWidth = 1.dp.toPx()
                )
            }
    )
}
