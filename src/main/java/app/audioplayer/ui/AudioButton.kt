package app.audioplayer.ui

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.textfx.IconButton
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

/**
 * Draws a tinted audio icon in an IconButton that rocks back and forth while isPlaying is true;
 * onClick is passed straight to the button.
 */
@Composable
fun AudioButtonWithShake(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    size: Dp = 16.dp,
    onClick: () -> Unit
) {
    // Holds the icon's rotation in degrees. It is remembered so the angle survives recomposition,
    // and it is read inside graphicsLayer so each frame only updates the layer.
    val shakeAngle = remember { Animatable(0f) }
    // Keyed on isPlaying, so each change cancels the running block. Cancelling the endless animateTo
    // is the only way the shake stops, and snapTo(0f) then puts the icon back upright.
    LaunchedEffect(isPlaying) {
        if (isPlaying) {
            // Swings between the current angle (0 at the start) and 5 degrees, with 100 ms per
            // leg, so a full swing takes 200 ms. This call never completes on its own.
            shakeAngle.animateTo(
                targetValue = 5f,
                animationSpec = infiniteRepeatable(tween(100), RepeatMode.Reverse)
            )
        } else {
            // Jumps to 0 with no animation, so playback stopping leaves no leftover tilt.
            shakeAngle.snapTo(0f)
        }
    }

    IconButton(modifier = modifier, onClick = onClick) {
        Icon(
            painter = painterResource(R.drawable.sound_dark_mode),
            contentDescription = "Audio icon",
            modifier = Modifier.size(size).graphicsLayer { rotationZ = shakeAngle.value },
            tint = ThemeAccessor.colorScheme.primary
        )
    }
}

/**
 * Shows the stop icon while isPlaying is true and the given icon otherwise. The stop icon is drawn
 * 2 dp smaller, so the default 16 dp becomes 14 dp.
 */
@Composable
fun AudioButtonWithStop(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    size: Dp = 16.dp,
    icon: Int = R.drawable.sound_dark_mode,
    onButtonClicked: () -> Unit,
    useCrossfade: Boolean
) {
    IconButton(modifier = modifier, onClick = onButtonClicked) {
        if (useCrossfade) {
            // During the 100 ms fade both the old and new states are drawn, which is why the
            // lambda keys on it rather than on isPlaying.
            Crossfade(
                isPlaying,
                animationSpec = tween(100),
                label = "isAudioPlaying"
            ) {
                Icon(
                    painter = painterResource(if (it) R.drawable.stop else icon),
                    contentDescription = if (it) "Stop" else "Play",
                    modifier = Modifier.size(if (it) size - 2.dp else size),
                    tint = ThemeAccessor.colorScheme.primary
                )
            }
        } else {
            // Same icon choice, but the swap is instant.
            Icon(
                painter = painterResource(if (isPlaying) R.drawable.stop else icon),
                contentDescription = if (isPlaying) "Stop" else "Play",
                modifier = Modifier.size(if (isPlaying) size - 2.dp else size),
                tint = ThemeAccessor.colorScheme.primary
            )
        }
    }
}

/**
 * Uses the slow-speed icon and turns off the crossfade, so the play/stop swap is immediate.
 */
@Composable
fun SlowAudioButtonWithStop(modifier: Modifier = Modifier, isPlaying: Boolean, size: Dp = 16.dp, onButtonClicked: () -> Unit) {
    AudioButtonWithStop(
        modifier = modifier,
        isPlaying = isPlaying,
        size = size,
        icon = R.drawable.sound_dark_mode_slow,
        onButtonClicked = onButtonClicked,
        useCrossfade = false
    )
}
