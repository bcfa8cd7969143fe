/*
 * Shows one example as two side-by-side cells, the source sentence and its translation, each with
 * a text line and an audio button that slides in and out. ExampleEntry builds both texts from the
 * Example, works out whether each one is playing, and hands them to ExampleCell. When a button is
 * tapped, the cell builds an AudioData from its own text and ExampleEntry passes it up together
 * with that cell's playing flag.
 */
package examples.ui

import analytics.AudioSource
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.audioplayer.ui.AudioButtonWithShake
import com.caltavik.caltavik.model.Example
import com.caltavik.caltavik.model.audio.AudioData
import ui.theme.ThemeAccessor

/**
 * Draws a text line with a row below it. The row holds an audio button and an optional
 * right-aligned subtitle, and it is animated in and out by isVisible.
 */
@Composable
fun ExampleCell(
    modifier: Modifier,
    text: AnnotatedString,
    isVisible: Boolean,
    isPlaying: Boolean,
    isSpanish: Boolean,
    subtitle: String? = null,
    onAudioButtonClicked: (AudioData) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            style = ThemeAccessor.typography.bodyMedium,
            modifier = Modifier.padding(start = ThemeAccessor.dimensions.textStartPadding)
        )

        // Only the button row is animated; the text above it stays on screen even when isVisible
        // is false.
        AnimatedVisibility(visible = isVisible) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The AudioData carries the cell's plain text without its styling, the isSpanish
                // flag the caller chose, a fixed false, AudioSource.Examples and null, so the
                // handler learns which sentence was tapped only from the text itself.
                AudioButtonWithShake(
                    modifier = Modifier
                        .padding(
                            start = ThemeAccessor.dimensions.horizontalPadding,
                            top = ThemeAccessor.dimensions.verticalPadding
                        )
                        .size(32.dp),
                    isPlaying = isPlaying,
                    onClick = {
                        onAudioButtonClicked.invoke(
                            AudioData(
                                text.text,
                                isSpanish,
                                false,
                                AudioSource.Examples,
                                null
                            )
                        )
                    }
                )
                // The subtitle Text is added only when a subtitle is given, and it takes the space
                // left after the 32 dp button.
                subtitle?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = ThemeAccessor.dimensions.horizontalPadding),
                        color = ThemeAccessor.extendedColors.textColors.subtitle,
                        textAlign = TextAlign.End,
                        style = ThemeAccessor.typography.bodySmall
                    )
                }
            }

        }
    }
}

@Composable
fun ExampleEntry(
    modifier: Modifier = Modifier,
    example: Example,
    isSpanishVisible: Boolean,
    isAudioEnabled: Boolean,
    onAudioButtonClicked: (
        audioData: AudioData,
        forcePlayAudio: Boolean
    ) -> Unit,
    isCurrentlyPlaying: (String) -> Boolean,
) {
    // The theme colour is read on every composition, but the remembered texts below are keyed only
    // on example, so a colour change alone does not rebuild them.
    val coloredWords = ThemeAccessor.extendedColors.highlight.main
    val spanishText = remember(example) {
        spanishAnnotatedText(example, coloredWords)
    }

    val translationText = remember(example) {
        translationAnnotatedText(example, coloredWords)
    }

    // This is remembered against isAudioEnabled and the text, not the isCurrentlyPlaying lambda,
    // so it is recomputed only when one of those keys changes. When audio is disabled it is false
    // whatever is playing.
    val isPlayingSpanish = remember(isAudioEnabled, spanishText) {
        isAudioEnabled && isCurrentlyPlaying.invoke(spanishText.text)
    }

    val isPlayingTranslation = remember(isAudioEnabled, translationText) {
        isAudioEnabled && isCurrentlyPlaying.invoke(translationText.text)
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The forcePlayAudio argument passed up is this cell's playing flag at the time of
        // composition, so a tap while the cell is shown as playing reports true.
        ExampleCell(
            modifier = Modifier.weight(1f),
            text = spanishText,
            isVisible = isSpanishVisible,
            isPlaying = isPlayingSpanish,
            isSpanish = example.isSpanish,
            onAudioButtonClicked = {
                onAudioButtonClicked.invoke(
                    it,
                    isPlayingSpanish
                )
            }
        )

        // The translation cell flips the language flag and shows example.corpus as its subtitle.
        // It reuses isSpanishVisible, so both button rows appear and disappear together.
        ExampleCell(
            modifier = Modifier.weight(1f),
            text = translationText,
            isVisible = isSpanishVisible,
            isPlaying = isPlayingTranslation,
            isSpanish = !example.isSpanish,
            subtitle = example.corpus,
            onAudioButtonClicked = {
                onAudioButtonClicked.invoke(
                    it,
                    isPlayingTranslation
                )
            }
        )

    }
}

// The sentences carry no marked words, so the highlight colour has nothing to colour in them.
private fun spanishAnnotatedText(example: Example, highlightColor: Color): AnnotatedString =
    AnnotatedString(example.source)

/**
 * Wraps the target sentence as an unstyled AnnotatedString for the second cell of ExampleEntry.
 */
private fun translationAnnotatedText(example: Example, highlightColor: Color): AnnotatedString =
    AnnotatedString(example.target)
