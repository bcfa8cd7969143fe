/*
 * Shows one past word-of-the-day entry as a full-width 48dp row with a bottom divider, an audio
 * button, the word and its formatted date. Tapping the row reports the word through onWordClicked.
 * Tapping the audio button sends AudioData to onAudioButtonClicked. Whether the button shows as
 * playing comes from the isCurrentlyPlaying callback, so playback state lives with the caller.
 */
package app.ralteto.ui

import analytics.AudioSource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import app.audioplayer.ui.AudioButtonWithShake
import app.pronunciation3.Region
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.RalteTo
import com.caltavik.caltavik.model.audio.AudioData
import ui.drawabletext.DrawableText
import ui.theme.ThemeAccessor

@Composable
fun PastRalteTo(
    modifier: Modifier = Modifier,
    word: RalteTo,
    dateFormatted: String,
    esSelectedRegion: Region,
    enSelectedRegion: Region,
    isSpanish: Boolean,
    isCurrentlyPlaying: (String) -> Boolean,
    onAudioButtonClicked: (AudioData) -> Unit,
    onWordClicked: (String) -> Unit,
) {
    // The result is true only when isSpanish holds and isCurrentlyPlaying reports this word. It is
    // recomputed only when word or isSpanish change, not on every recomposition.
    val wordIsPlaying =
        remember(word, isSpanish) {
            isSpanish && isCurrentlyPlaying(word.word)
        }
    // Read in composition so the draw lambda only captures the resolved color
    val lineColor = ThemeAccessor.extendedColors.neutral.divider
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(48.dp)
                .clickable { onWordClicked(word.word) }
                .drawBehind {
                    // The line runs along the bottom edge at y = size.height and is 1dp thick.
                    // drawBehind sits before padding in the chain, so the divider spans the full
                    // row width rather than the padded content.
                    drawLine(
                        color = lineColor,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        strokeWidth = 1.dp.toPx(),
                    )
                }
                .padding(
                    start = ThemeAccessor.dimensions.spacingXSmall,
                    end = ThemeAccessor.dimensions.spacingLarge,
                ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The audio region follows the word's own isSpanish flag, not the isSpanish parameter. A
        // Spanish word uses esSelectedRegion and any other word uses enSelectedRegion. isSlow is
        // always false here.
        AudioButtonWithShake(
            isPlaying = wordIsPlaying,
            onClick = {
                onAudioButtonClicked(
                    AudioData(
                        translation = word.word,
                        isSpanish = word.isSpanish,
                        isSlow = false,
                        source = AudioSource.RalteTo,
                        pronunciationRegion = if (word.isSpanish) esSelectedRegion else enSelectedRegion,
                    ),
                )
            },
        )
        // weight(1f) gives the word all space left over after the button and date, which pushes
        // the date to the row's end.
        Text(
            modifier = Modifier.weight(1f),
            text = word.word,
        )
        DrawableText(
            iconRes = R.drawable.icon_calendar,
            modifier = Modifier.padding(start = ThemeAccessor.dimensions.spacingMedium),
            text = dateFormatted,
            color = ThemeAccessor.extendedColors.neutral.text,
            style = ThemeAccessor.typography.labelMedium,
        )
    }
}
