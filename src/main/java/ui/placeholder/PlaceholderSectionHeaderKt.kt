/*
 * Draws a loading header as two rounded grey bars in a centred row whose opacity pulses with the
 * shared placeholder alpha animation. The bars use the theme's black level3 colour, which the
 * placeholder list replaces with a light grey.
 */
package ui.placeholder

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.textfx.ScreenBreakpoints
import ui.theme.ThemeAccessor

@Composable
fun PlaceholderSectionHeader(modifier: Modifier = Modifier) {
    // Each header remembers its own transition, so separate headers run separate animation clocks.
    val transition = rememberInfiniteTransition(label = "Loading animation")
    val animatedAlpha = transition.animatePlaceholderAlpha()
    Row(
        modifier =
            modifier
                .widthIn(min = 0.dp, max = ScreenBreakpoints.maxWidth)
                .graphicsLayer { alpha = animatedAlpha.value },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth(0.1f)
                    .height(10.dp)
                    .clip(ThemeAccessor.shapes.level5)
                    .background(ThemeAccessor.extendedColors.black.level3),
        )
        // Padding comes before the size and background, so the itemSpacing gap stays transparent
        // and the 40% width is taken from the space left after the padding.
        Box(
            modifier =
                Modifier
                    .padding(start = ThemeAccessor.dimensions.itemSpacing)
                    .fillMaxWidth(0.4f)
                    .height(10.dp)
                    .clip(ThemeAccessor.shapes.level5)
                    .background(ThemeAccessor.extendedColors.black.level3),
        )
    }
}
