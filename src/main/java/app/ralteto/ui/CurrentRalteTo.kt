/*
 * Renders the current RalteTo entry as a centered column: the formatted date, then a row with the
 * word and an audio button, then the translation and the part of speech. The composable keeps no
 * state of its own except a cached playing flag. Word taps go to onWordClicked and audio taps to
 * onAudioButtonClicked, which receives an AudioData built from the word. The caller decides
 * whether the button shows as playing through audioEnabled and isCurrentlyPlaying.
 */
package app.ralteto.ui

import analytics.AudioSource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audioplayer.ui.AudioButtonWithShake
import app.pronunciation3.Region
import app.textfx.AutoResizeText
import app.textfx.TextSizing
import com.caltavik.caltavik.model.RalteTo
import com.caltavik.caltavik.model.audio.AudioData
import ui.theme.ThemeAccessor
import java.util.Locale

/**
 * The caller supplies the word, the already formatted date, both pronunciation regions and the
 * callbacks, and receives every click.
 */
@Composable
fun showCurrentRalteTo(
    modifier: Modifier = Modifier,
    currentWord: RalteTo,
    dateFormatted: String,
    enSelectedRegion: Region,
    esSelectedRegion: Region,
    audioEnabled: Boolean,
    isCurrentlyPlaying: (String) -> Boolean,
    onAudioButtonClicked: (AudioData) -> Unit,
    onWordClicked: (String) -> Unit
) {
    // The flag is false whenever audioEnabled is false, and isCurrentlyPlaying is not called in
    // that case. The flag is cached until currentWord or audioEnabled changes, and
    // isCurrentlyPlaying is not a key, so its answer is read again only when one of those two
    // changes.
    val isThisWordPlaying = remember(currentWord, audioEnabled) {
        audioEnabled && isCurrentlyPlaying.invoke(currentWord.word)
    }

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Locale.ROOT keeps the case mapping independent of the device language, so the same date
        // string always uppercases the same way.
        Text(
            text = dateFormatted.uppercase(Locale.ROOT),
            color = ThemeAccessor.extendedColors.textColors.primary,
            style = ThemeAccessor.typography.labelSmall,
        )
        Row(
            modifier = Modifier
                .padding(top = ThemeAccessor.dimensions.verticalSpacing),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The word is limited to one line and sized between 24 sp and 42 sp. It uses the
            // primary color with normal weight, overriding the display style's own weight.
            AutoResizeText(
                text = currentWord.word,
                sizing = TextSizing(
                    min = 24.sp,
                    max = 42.sp,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ThemeAccessor.dimensions.horizontalPadding)
                    .clickable {
                        // Only the word text is passed back, not the whole RalteTo.
                        onWordClicked.invoke(currentWord.word)
                    },
                color = ThemeAccessor.colorScheme.primary,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = ThemeAccessor.typography.displayLarge.copy(fontWeight = FontWeight.Normal),
            )

            // The playback region follows the word's language: Spanish words use esSelectedRegion
            // and all others use enSelectedRegion. Slow playback is never requested here.
            AudioButtonWithShake(
                modifier = Modifier.padding(
                    top = ThemeAccessor.dimensions.verticalSpacing
                ),
                isPlaying = isThisWordPlaying,
                size = 24.dp,
                onClick = {
                    onAudioButtonClicked(
                        AudioData(
                            translation = currentWord.word,
                            isSpanish = currentWord.isSpanish,
                            isSlow = false,
                            source = AudioSource.RalteTo,
                            pronunciationRegion = if (currentWord.isSpanish) esSelectedRegion else enSelectedRegion,
                        )
                    )
                }
            )
        }
        // The translation sits titleSpacing below the word row.
        Text(
            text = currentWord.translation,
            modifier = Modifier.padding(
                top = ThemeAccessor.dimensions.titleSpacing
            ),
            color = ThemeAccessor.extendedColors.textColors.primary,
            style = ThemeAccessor.typography.titleMedium,
        )
        // The part of speech comes last, in the secondary text color and the bodyMedium style.
        Text(
            text = currentWord.partOfSpeech,
            modifier = Modifier.padding(
                top = ThemeAccessor.dimensions.verticalSpacing
            ),
            color = ThemeAccessor.extendedColors.textColors.secondary,
            style = ThemeAccessor.typography.bodyMedium,
        )
    }
}
