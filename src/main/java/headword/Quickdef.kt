package headword

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.audioplayer.ui.AudioButtonWithShake
import ui.theme.ThemeAccessor
import kotlin.math.roundToInt

/**
 * Quickdef widget.
 * Just a tappable headword and an audio button to hear a preview of the headword's audio
 * @param quickdefText headword text
 * @param audioEnabled whether the user can tap on the audio button to play audio
 * @param onQuickDefClicked callback for tapping the headword
 * @param onAudioButtonClicked callback for tapping the audio button
 */
@Composable
fun Quickdef(
    modifier: Modifier = Modifier,
    quickdefText: String,
    audioEnabled: Boolean,
    onQuickDefClicked: () -> Unit,
    onAudioButtonClicked: () -> Unit,
) {
    val density = LocalDensity.current
    // Width of the headword text, plus some padding
    // Max out at the width of the quickdef so we can anchor the audio button
    var width by remember { mutableStateOf(0.dp) }
    val paddingDp = ThemeAccessor.dimensions.spacingSmall
    BoxWithConstraints( // Parent BoxWithConstraints so we know where the audio button can live
        modifier = modifier
    ) {
        // Remembered without keys, so this cap comes from the first maxWidth only. The 32.dp
        // matches the Text's end padding, keeping the 24.dp button inside the box. For example,
        // maxWidth 300.dp gives a cap of 268.dp.
        val boxWidthMinusPadding = remember { (this.maxWidth - 32.dp) }
        Text(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickable(onClick = onQuickDefClicked)
                .padding(end = 32.dp),
            text = quickdefText,
            style = ThemeAccessor.typography.displaySmall,
            color = ThemeAccessor.colorScheme.primary,
            onTextLayout = { textLayoutResult ->
                if (width == 0.dp) { // Only set this once per quickdef
                    // Wrapped text can have a longest line that isn't the last, so take the
                    // largest line right edge, in px.
                    var textWidth = 0f
                    for (line in 0 until textLayoutResult.lineCount) {
                        val right = textLayoutResult.getLineRight(line)
                        textWidth = maxOf(textWidth, right)
                    }
                    // For example, a 120.dp text width plus 8.dp spacing gives 128.dp.
                    width = with(density) { textWidth.toDp() } + paddingDp
                }
            }
        )
        // The lambda offset reads width during placement, so the button moves once text layout
        // sets it. It is clamped to the cap when the text is wider.
        AudioButtonWithShake(
            modifier = Modifier
                .offset { IntOffset(x = minOf(boxWidthMinusPadding.toPx().roundToInt(), width.toPx().roundToInt()), y = 0) }
                .align(Alignment.CenterStart)
                .clip(CircleShape)
                .size(24.dp),
            isPlaying = audioEnabled,
            size = 20.dp,
            onClick = onAudioButtonClicked,
        )
    }
}
