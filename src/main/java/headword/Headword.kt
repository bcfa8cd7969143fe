/*
 * Shows a headword in display type with an audio button placed just after the end of the text. The
 * Text reports its layout, the right edge of its widest line is stored as textWidth state, and the
 * button row's offset reads that state. As a result, the button moves into place on the layout
 * pass after the text is first measured. Until then it sits at the start.
 */
package headword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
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
import kotlin.math.max
import kotlin.math.min

import app.audioplayer.ui.AudioButtonWithShake
import kotlin.math.roundToInt
import ui.theme.ThemeAccessor

@Composable
fun Headword(
    modifier: Modifier = Modifier,
    word: String,
    enabled: Boolean,
    onAudioClicked: () -> Unit
) {
    val density = LocalDensity.current
    // Width of the widest rendered line, measured once on the first layout
    var textWidth by remember { mutableStateOf(0.dp) }

    BoxWithConstraints(
        modifier = modifier.fillMaxWidth()
    ) {
        // remember has no key, so this cap is computed once, from the first composition's
        // maxWidth, leaving 32dp for the button.
        val wordMaxWidth =
            remember {
                this@BoxWithConstraints.maxWidth - 32.dp
            }
        // Once textWidth is non-zero, later layouts are ignored, so a changed word is not
        // re-measured; an empty word measures 0 and keeps re-running the loop.
        Text(
            text = word,
            modifier =
                Modifier.widthIn(
                    max = wordMaxWidth
                ),
            onTextLayout = { textLayoutResult ->
                if (textWidth != 0.dp) return@Text
                var maxLineRight = 0f
                for (i in 0 until textLayoutResult.lineCount) {
                    // For wrapped text, take the right edge of the widest line: lines ending at
                    // 180px and 240px give 240px.
                    maxLineRight =
                        max(
                            maxLineRight,
                            textLayoutResult.getLineRight(i)
                        )
                }

                textWidth = with(density) { maxLineRight.toDp() }
            },
            style = ThemeAccessor.typography.displaySmall
        )
        // Places the audio button right after the end of the text
        Row(
            modifier =
                Modifier
                    .align(Alignment.CenterStart)
                    .offset {
                        // Clamped to the cap. With maxWidth 360dp, the cap is 328dp, so text 200dp
                        // wide gives x = 200dp, or 400px at density 2.
                        IntOffset(
                            x =
                                min(
                                    a = wordMaxWidth.toPx().roundToInt(),
                                    b = textWidth.toPx().roundToInt()
                                ),
                            y = 0
                        )
                    },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Padding comes before clip and size, so the 24dp circle is measured inside the themed
            // start padding.
            AudioButtonWithShake(
                modifier =
                    Modifier
                        .padding(start = ThemeAccessor.dimensions.paddingStart)
                        .clip(CircleShape)
                        .size(24.dp),
                isPlaying = enabled,
                size = 20.dp,
                onClick = onAudioClicked
            )
        }
    }
}
