/*
 * Shows a microphone button between two copies of the same amplitude waveform, with the right copy
 * drawn from its right edge leftward so the bars mirror around the button. The caller owns the
 * amplitude list and both visibility flags. Both waveforms appear and disappear together with
 * showWaveform. The animated indicator behind the icon follows showMicrophone.
 */
package lorlelin

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.textfx.IconButton
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
fun AudioWaveGraphWithMicrophoneButton(
    modifier: Modifier = Modifier,
    amplitudes: ImmutableList<out Number>,
    showWaveform: Boolean,
    showMicrophone: Boolean,
    onMicrophoneClicked: () -> Unit,
    color: Color,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedVisibility(
            visible = showWaveform,
        ) {
            AudioWaveform(
                amplitudes = amplitudes,
                isReversed = false
            )
        }
        // The indicator is declared before the icon button, so inside this 68dp box it is drawn
        // beneath the 64dp icon and shows around its edge.
        Box(
            modifier = Modifier.size(68.dp),
            contentAlignment = Alignment.TopStart
        ) {
            androidx.compose.animation.AnimatedVisibility(
                modifier = Modifier
                    .size(68.dp)
                    .align(Alignment.Center),
                visible = showMicrophone,
            ) {
                GradientProgressIndicator()
            }
            IconButton(
                modifier = Modifier.align(Alignment.Center),
                onClick = onMicrophoneClicked
            ) {
                Icon(
                    modifier = Modifier.size(64.dp),
                    painter = painterResource(R.drawable.id_microphone_button),
                    contentDescription = "Microphone icon",
                    tint = color,
                )
            }
        }
        AnimatedVisibility(
            visible = showWaveform
        ) {
            AudioWaveform(
                amplitudes = amplitudes,
                isReversed = true
            )
        }
    }
}

/**
 * Draws a centre line across a canvas fixed at 100dp wide, then one vertical bar per amplitude,
 * each bar one step of stroke width plus gap (4dp) further along. Bars move left to right, or
 * right to left when isReversed is true.
 */
@Composable
private fun AudioWaveform(
    modifier: Modifier = Modifier,
    isReversed: Boolean,
    amplitudes: ImmutableList<out Number>,
) {
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { 2.dp.toPx() }
    // This reads the same density as the line above, so the bar step is 2dp of stroke plus 2dp of
    // gap.
    val spaceBetweenStrokes = with(LocalDensity.current) { 2.dp.toPx() }
    val lineColor = ThemeAccessor.getExtendedColors().getWaveform().getLineColor()
    Canvas(modifier = modifier.width(100.dp)) {
        val width = size.width
        val height = size.height
        // An amplitude of 10 gives a full 48dp bar. For example, an amplitude of 5 gives 5 * 48dp
        // / 10 = 24dp, split 12dp above and 12dp below the centre line.
        val barHeightScale = 48.dp.toPx()
        val centerY = height / 2

        var xPosition = if (isReversed) {
            // start at the end if reversed
            width
        } else {
            0f
        }

        // Draw the center line
        drawLine(
            color = lineColor,
            start = Offset(0f, centerY),
            end = Offset(width, centerY),
            strokeWidth = strokeWidthPx,
            cap = StrokeCap.Round
        )
        // Draw amplitude bars
        amplitudes.forEach { x ->
            val v = x.toFloat()
            // Amplitudes beyond the canvas edge are skipped rather than ending the loop. At 4dp
            // per step across 100dp, forward drawing places at most 25 bars (x = 0 to 96dp), and
            // reversed drawing also places 25 (x = 100 down to 4dp).
            if (if (isReversed) xPosition > 0 else xPosition < width) {
                // Negative amplitudes are clamped to a zero-length bar, so they never draw past
                // the centre in the wrong direction.
                val barHeight: Float = (v * barHeightScale / 10).coerceAtLeast(0f)
                // Draw mirrored bars (upward and downward)
                drawLine(
                    color = lineColor,
                    start = Offset(xPosition, centerY - barHeight / 2),
                    end = Offset(xPosition, centerY + barHeight / 2),
                    strokeWidth = strokeWidthPx,
                    cap = StrokeCap.Round
                )

                // Update X position
                xPosition = if (isReversed) {
                    // Each step moves by stroke plus gap. At a density of 2, that is 4px + 4px =
                    // 8px per bar.
                    xPosition - strokeWidthPx - spaceBetweenStrokes
                } else {
                    xPosition + strokeWidthPx + spaceBetweenStrokes
                }
            }
        }
    }
}
