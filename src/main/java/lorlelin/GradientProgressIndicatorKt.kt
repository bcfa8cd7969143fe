/*
 * Draws an indeterminate circular progress indicator inside a gradient ring that fades from the
 * theme background to the accent color, and turns the whole component continuously so the bright
 * end of the ring circles around.
 */
package lorlelin

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import ui.theme.ThemeAccessor

@Composable
fun GradientProgressIndicator(modifier: Modifier = Modifier) {
    // The transition is remembered across recompositions, and reading the delegated angle makes
    // the component redraw on each animation frame.
    val infiniteTransition = rememberInfiniteTransition("")

    // Spins the gradient border one full turn per second
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing)),
        ""
    )

    // With no progress value the indicator runs indeterminate. Rotation is applied before the
    // border, so the gradient ring turns with it. The sweep centre sits at 50 by 50 pixels, the
    // middle of the component only when it is 100 pixels square. From stop 0.9 to the end of the
    // turn the ring stays solid accent.
    CircularProgressIndicator(
        modifier = modifier
            .rotate(angle)
            .border(
                width = 2.dp,
                Brush.sweepGradient(
                    colorStops = *arrayOf(
                        0.0f to ThemeAccessor.colorScheme.background,
                        0.9f to ThemeAccessor.extendedColors.palette.accent
                    ),
                    center = Offset(
                        50f, 50f
                    )
                ), shape = CircleShape
            ),
        strokeWidth = 1.dp,
        color = ThemeAccessor.colorScheme.background
    )
}
