/*
 * Draws a pulsing skeleton placeholder for a list of examples while the real content loads.
 * examplesLoading stacks placeholder rows separated by dividers and fades the whole column with
 * one alpha value taken from an infinite transition. Each row splits its width into two
 * equal-weight examplePlaceholder canvases. Each canvas draws a full-width track, an optional
 * shorter line below it, and one or two bars. Their widths and x offsets come from dividing the
 * canvas width by the numbers passed in.
 */
package app.examples.compose

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import ui.placeholder.animatePlaceholderAlpha
import ui.theme.ThemeAccessor

@Composable
fun examplesLoading(modifier: Modifier = Modifier) {
    val dividerColor = ThemeAccessor.extendedColors.neutral.divider
    val infiniteTransition = rememberInfiniteTransition("Examples placeholder animation")
    // The alpha is read inside the graphicsLayer lambda below, so each animation frame updates the
    // layer's alpha for every row at once rather than fading each canvas separately.
    val placeholderAlpha by infiniteTransition.animatePlaceholderAlpha()

    Column(
        modifier = modifier.fillMaxWidth().graphicsLayer { this.alpha = placeholderAlpha },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The first and last rows use identical numbers, so the list looks like it repeats. Both
        // put their bars on the second line (barBelow = true).
        examplesRowPlaceholder(
            modifier = Modifier.fillMaxWidth().height(60.dp),
            firstLineWidthFraction = 1.5f,
            firstBarWidthFraction = 11.2f,
            firstBarOffsetFraction = 14f,
            firstBarBelow = true,
            secondLineWidthFraction = 1.5f,
            secondBarWidthFraction = 3.3f,
            secondBarOffsetFraction = 11f,
            secondBarBelow = true,
        )

        // Each row after a divider gets 28.dp of top padding, which keeps the row's top track
        // clear of the divider above it.
        HorizontalDivider(color = dividerColor)

        // The 40.dp height given here comes before the Row's own height(60.dp) in the modifier
        // chain. The earlier fixed height constrains the later one, so this row is 40.dp tall.
        singleLineExamplesRowPlaceholder(
            modifier = Modifier.padding(top = 28.dp).fillMaxWidth().height(40.dp),
        )

        HorizontalDivider(color = dividerColor)

        // With barBelow = false the bars sit on the top track. The shorter second line (width /
        // 3.5) is still drawn below, but nothing overlays it.
        examplesRowPlaceholder(
            modifier = Modifier.padding(top = 28.dp).fillMaxWidth().height(60.dp),
            firstLineWidthFraction = 3.5f,
            firstBarWidthFraction = 6f,
            firstBarOffsetFraction = 5.5f,
            firstBarBelow = false,
            secondLineWidthFraction = 3.5f,
            secondBarWidthFraction = 4f,
            secondBarOffsetFraction = 2f,
            secondBarBelow = false,
        )

        HorizontalDivider(color = dividerColor)

        examplesRowPlaceholder(
            modifier = Modifier.padding(top = 28.dp).fillMaxWidth().height(60.dp),
            firstLineWidthFraction = 1.8f,
            firstBarWidthFraction = 6f,
            firstBarOffsetFraction = 2f,
            firstBarBelow = false,
            secondLineWidthFraction = 1.6f,
            secondBarWidthFraction = 4.5f,
            secondBarOffsetFraction = 2f,
            secondBarBelow = false,
        )

        HorizontalDivider(color = dividerColor)

        examplesRowPlaceholder(
            modifier = Modifier.padding(top = 28.dp).fillMaxWidth().height(60.dp),
            firstLineWidthFraction = 1.5f,
            firstBarWidthFraction = 11.2f,
            firstBarOffsetFraction = 14f,
            firstBarBelow = true,
            secondLineWidthFraction = 1.5f,
            secondBarWidthFraction = 3.3f,
            secondBarOffsetFraction = 11f,
            secondBarBelow = true,
        )
    }
}

@Composable
private fun singleLineExamplesRowPlaceholder(modifier: Modifier = Modifier) {
    // Both placeholders share the same row, spacing and alignment as examplesRowPlaceholder, so
    // single-line rows line up with the two-line rows.
    Row(
        modifier = modifier.fillMaxWidth().height(60.dp),
        horizontalArrangement = Arrangement.spacedBy(ThemeAccessor.dimensions.spacingLarge),
        verticalAlignment = Alignment.Top,
    ) {
        // showLine = false and zero extra values leave only the top track and one bar on it.
        examplePlaceholder(
            modifier = Modifier.weight(1f),
            lineWidthFraction = 0f,
            barWidthFraction = 6f,
            barOffsetFraction = 5.5f,
            barBelow = false,
            showLine = false,
            extraWidthFraction = 0f,
            extraOffsetFraction = 0f,
        )

        // Only this cell draws a second bar. For a 300px cell, the main bar spans 60px at x ≈
        // 21.4px, and the extra bar spans 25px at x ≈ 90.9px, both on the top track.
        examplePlaceholder(
            modifier = Modifier.weight(1f),
            lineWidthFraction = 0f,
            barWidthFraction = 5f,
            barOffsetFraction = 14f,
            barBelow = false,
            showLine = false,
            extraWidthFraction = 12f,
            extraOffsetFraction = 3.3f,
        )
    }
}

@Composable
private fun examplesRowPlaceholder(
    modifier: Modifier = Modifier,
    firstLineWidthFraction: Float,
    firstBarWidthFraction: Float,
    firstBarOffsetFraction: Float,
    firstBarBelow: Boolean,
    secondLineWidthFraction: Float,
    secondBarWidthFraction: Float,
    secondBarOffsetFraction: Float,
    secondBarBelow: Boolean,
) {
    // The weight(1f) on each child gives both cells half the width left after spacingLarge.
    Row(
        modifier = modifier.fillMaxWidth().height(60.dp),
        horizontalArrangement = Arrangement.spacedBy(ThemeAccessor.dimensions.spacingLarge),
        verticalAlignment = Alignment.Top,
    ) {
        examplePlaceholder(
            modifier = Modifier.weight(1f),
            lineWidthFraction = firstLineWidthFraction,
            barWidthFraction = firstBarWidthFraction,
            barOffsetFraction = firstBarOffsetFraction,
            barBelow = firstBarBelow,
        )

        examplePlaceholder(
            modifier = Modifier.weight(1f),
            lineWidthFraction = secondLineWidthFraction,
            barWidthFraction = secondBarWidthFraction,
            barOffsetFraction = secondBarOffsetFraction,
            barBelow = secondBarBelow,
        )
    }
}

// Width and offset values are divisors of the canvas width.
@Composable
private fun examplePlaceholder(
    modifier: Modifier = Modifier,
    lineWidthFraction: Float = 0f,
    barWidthFraction: Float,
    barOffsetFraction: Float,
    barBelow: Boolean,
    showLine: Boolean = true,
    extraWidthFraction: Float = 0f,
    extraOffsetFraction: Float = 0f,
) {
    val lineColor = ThemeAccessor.extendedColors.neutral.divider
    val barColor = ThemeAccessor.extendedColors.neutral.medium

    // The canvas size comes from the caller's weighted modifier. Every horizontal measure below is
    // derived from size.width, so the shapes scale with the cell.
    Canvas(modifier = modifier) {
        val barHeightPx = 12.dp.toPx()
        val lineSpacingPx = 8.dp.toPx()
        val cornerRadiusPx = 2.dp.toPx()

        // The top track is always drawn across the full width. Bars drawn later paint over it.
        drawRoundRect(
            color = lineColor,
            size = Size(size.width, barHeightPx),
            cornerRadius = CornerRadius(cornerRadiusPx),
        )

        // A lineWidthFraction of 0f means "no line", and this check also keeps it from being used
        // as a divisor. For a 300px cell, a fraction of 1.5f gives a 200px line starting 20.dp
        // down (12.dp track plus 8.dp gap).
        if (showLine && lineWidthFraction != 0f) {
            drawRoundRect(
                color = lineColor,
                size = Size(size.width / lineWidthFraction, barHeightPx),
                cornerRadius = CornerRadius(cornerRadiusPx),
                topLeft = Offset(0f, barHeightPx + lineSpacingPx),
            )
        }

        // Example for a 300px cell with fractions 11.2f and 14f: the bar is about 26.8px wide at x
        // ≈ 21.4px. Its y is either the second line's row or 0, where it overlays the top track.
        drawRect(
            color = barColor,
            size = Size(size.width / barWidthFraction, barHeightPx),
            topLeft = Offset(
                size.width / barOffsetFraction,
                if (barBelow) barHeightPx + lineSpacingPx else 0f,
            ),
        )

        // The extra bar is drawn only when both of its values are non-zero. It uses barBelow, so
        // it always shares the main bar's row.
        if (extraWidthFraction != 0f && extraOffsetFraction != 0f) {
            drawRect(
                color = barColor,
                size = Size(size.width / extraWidthFraction, barHeightPx),
                topLeft = Offset(
                    size.width / extraOffsetFraction,
                    if (barBelow) barHeightPx + lineSpacingPx else 0f,
                ),
            )
        }
    }
}
