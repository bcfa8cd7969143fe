/*
 * Draws a loading placeholder tile: a fixed-height rounded row with a circular swatch on the left
 * and, depending on the requested text style, a column of bars shaped like lines of text.
 * PlaceholderTile owns the fade animation and applies its alpha to the circle and the bars. It
 * then hands the text area to one of three private composables, which only lay out
 * shimmer-coloured boxes. All colours, shapes and spacings come from ThemeAccessor, so the tile
 * follows the active theme. For any other style value only the circle is drawn.
 */
package ui.placeholder

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import ui.theme.ThemeAccessor

@Composable
fun PlaceholderTile(
    modifier: Modifier = Modifier,
    type: PlaceholderTextStyle
) {
    val dimensions = ThemeAccessor.dimensions
    val extendedColors = ThemeAccessor.extendedColors

    val infiniteTransition = rememberInfiniteTransition("Placeholder animation")
    // Animated alpha, read inside graphicsLayer so only the layer is updated
    val alpha: Float by infiniteTransition.animatePlaceholderAlpha()

    // The modifier order matters: clip comes before background so the fill is rounded, and padding
    // comes after background so the padded margin is filled too. graphicsLayer sits innermost, so
    // the tile background stays opaque while only the circle and bars fade. The caller's modifier
    // is applied outermost, ahead of the fixed 104 dp height.
    Row(
        modifier = modifier
            .height(104.dp)
            .fillMaxWidth()
            .clip(ThemeAccessor.shapes.small)
            .background(extendedColors.placeholder.background)
            .padding(dimensions.contentPadding)
            .graphicsLayer { this.alpha = alpha },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // fillMaxHeight plus aspectRatio(1f) makes a square whose side is the row's inner height,
        // 104 dp minus top and bottom contentPadding. With 16 dp padding that gives a 72 dp
        // circle.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .clip(CircleShape)
                .background(extendedColors.placeholder.shimmer)
        )

        // Each branch fills the width left after the circle, because Row measures unweighted
        // children in order and fillMaxSize takes the remaining space.
        when (type) {
            PlaceholderTextStyle.SingleWordContent -> {
                SingleWordContentPlaceholder()
            }

            PlaceholderTextStyle.MultiWordTitle -> {
                MultiWordWordTitleContentPlaceholder()
            }

            PlaceholderTextStyle.MultiWordBody -> {
                MultiWordWordBodyContentPlaceholder()
            }

            else -> {
            }
        }
    }
}

/**
 * Three bars: a 10 dp bar at 40% of the column's inner width, a 16 dp bar at 85%, and a 10 dp bar
 * at 20%. SpaceAround spreads the leftover height of the 104 dp tile around them.
 */
@Composable
private fun SingleWordContentPlaceholder() {
    val dimensions = ThemeAccessor.dimensions
    val extendedColors = ThemeAccessor.extendedColors

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = dimensions.contentPadding),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start
    ) {
        // The bottom padding adds itemSpacing below the bar, on top of the SpaceAround gaps.
        // Padding only at the bottom leaves the width fraction unchanged.
        Box(
            modifier = Modifier
                .padding(bottom = dimensions.itemSpacing)
                .fillMaxWidth(0.4f)
                .height(10.dp)
                .clip(ThemeAccessor.shapes.medium)
                .background(extendedColors.placeholder.shimmer)
        )

        Box(
            modifier = Modifier
                .padding(bottom = dimensions.itemSpacing)
                .fillMaxWidth(0.85f)
                .height(16.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(extendedColors.placeholder.shimmer)
        )

        Box(
            modifier = Modifier
                .fillMaxWidth(0.2f)
                .height(10.dp)
                .clip(ThemeAccessor.shapes.medium)
                .background(extendedColors.placeholder.shimmer)
        )
    }
}

/**
 * Two short bars side by side sit above a 16 dp bar at 65% and a 10 dp bar at 30%.
 */
@Composable
private fun MultiWordWordTitleContentPlaceholder() {
    val dimensions = ThemeAccessor.dimensions
    val extendedColors = ThemeAccessor.extendedColors

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = dimensions.contentPadding),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .padding(bottom = dimensions.itemSpacing)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.1f)
                    .height(10.dp)
                    .clip(ThemeAccessor.shapes.medium)
                    .background(extendedColors.placeholder.shimmer)
            )

            // Inside the Row this fraction applies to the width remaining after the first bar,
            // reduced by the start padding. For a 200 dp row the first bar takes 20 dp, and with a
            // 4 dp smallSpacing this bar spans 4 + 0.25 × (180 − 4) = 48 dp.
            Box(
                modifier = Modifier
                    .padding(start = dimensions.smallSpacing)
                    .fillMaxWidth(0.25f)
                    .height(10.dp)
                    .clip(ThemeAccessor.shapes.medium)
                    .background(extendedColors.placeholder.shimmer)
            )
        }
        Box(
            modifier = Modifier
                .padding(bottom = dimensions.itemSpacing)
                .fillMaxWidth(0.65f)
                .height(16.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(extendedColors.placeholder.shimmer)
        )
        Box(
            modifier = Modifier
                .fillMaxWidth(0.3f)
                .height(10.dp)
                .clip(ThemeAccessor.shapes.medium)
                .background(extendedColors.placeholder.shimmer)
        )
    }
}

/**
 * A 10 dp bar, then a row of two 16 dp bars, then a 10 dp bar at 50%.
 */
@Composable
private fun MultiWordWordBodyContentPlaceholder() {
    val dimensions = ThemeAccessor.dimensions
    val extendedColors = ThemeAccessor.extendedColors

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = dimensions.contentPadding),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .padding(bottom = dimensions.itemSpacing)
                .fillMaxWidth(0.4f)
                .height(10.dp)
                .clip(ThemeAccessor.shapes.medium)
                .background(extendedColors.placeholder.shimmer)
        )

        Row(
            modifier = Modifier
                .padding(bottom = dimensions.itemSpacing)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The end padding is counted inside this box's width. For a 200 dp row with a 4 dp
            // smallSpacing: 4 + 0.25 × 196 = 53 dp, which leaves 147 dp for the next bar.
            Box(
                modifier = Modifier
                    .padding(end = dimensions.smallSpacing)
                    .fillMaxWidth(0.25f)
                    .height(16.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(extendedColors.placeholder.shimmer)
            )

            // This bar takes 90% of the remaining width, so 132.3 dp in the 200 dp example.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(16.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(extendedColors.placeholder.shimmer)
            )
        }
        // The last bar has no bottom padding, so SpaceAround alone sets its spacing.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .height(10.dp)
                .clip(ThemeAccessor.shapes.medium)
                .background(extendedColors.placeholder.shimmer)
        )
    }
}
