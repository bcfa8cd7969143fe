/*
 * Renders one row of a phrase list with the source phrase on the left and up to two translations
 * stacked on the right, each paired with an audio button. Each entry's playing state comes from
 * combining the row-wide isPlaying flag with the isCurrentlyPlaying lookup for that entry's own
 * text. Audio clicks report the entry's text, a language flag and the entry's current playing
 * state, while text clicks report only the text.
 */
package app.phrases.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.caltavik.caltavik.model.referencepage.TranslationPhrase

import app.audioplayer.ui.AudioButtonWithShake
import app.data.tables.clickableNoRipple
import app.data.tables.thenIf
import ui.theme.AppTheme

@Composable
fun PhraseWithTranslations(
    modifier: Modifier = Modifier,
    translationPhrase: TranslationPhrase,
    showUnderline: Boolean,
    isFirst: Boolean,
    isPlaying: Boolean,
    onAudioButtonClick: (String, Boolean, Boolean) -> Unit,
    isCurrentlyPlaying: (String) -> Boolean,
    onPhraseClick: (String) -> Unit
) {
    // Recomputed only when isPlaying or the phrase changes; isCurrentlyPlaying is not a key, so a
    // different answer from it shows up only after one of those two keys changes.
    val isPlayingSource = remember(isPlaying, translationPhrase) {
        isPlaying && isCurrentlyPlaying(translationPhrase.source)
    }
    val isPlayingQuickDef = remember(isPlaying, translationPhrase) {
        // A null quickdef short-circuits to false without calling isCurrentlyPlaying, so the
        // lookup never receives null.
        val quickdef = translationPhrase.quickdef
        quickdef != null && isPlaying && isCurrentlyPlaying(quickdef)
    }
    val isPlayingQuickDef2 = remember(isPlaying, translationPhrase) {
        val quickdef2 = translationPhrase.quickdef2
        quickdef2 != null && isPlaying && isCurrentlyPlaying(quickdef2)
    }

    // Read during composition so the drawBehind lambda captures plain values rather than reading
    // the theme while drawing.
    val underlineColor = AppTheme.extendedColors.divider.color
    val underlineOffset = AppTheme.dimensions.underlineOffset

    Row(
        modifier = modifier
            .thenIf(!isFirst) {
                // Rows other than the first get horizontal padding, so the first row sits flush
                // with the container edges.
                padding(horizontal = 12.dp)
            }
            .padding(vertical = AppTheme.dimensions.spacingSmall)
            .thenIf(showUnderline) {
                drawBehind {
                    // The line sits below the row's bounds by underlineOffset; for example, a
                    // 40px-tall row with a 4dp offset at density 2 draws at y = 40 + 8 = 48px.
                    val lineY = size.height + underlineOffset.toPx()
                    drawLine(
                        color = underlineColor,

                        start = Offset(0f, lineY),
                        end = Offset(size.width, lineY),
                        strokeWidth = 1.dp.toPx()
                    )
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        // The source and the translation column both use weight 1f, so they split the row width
        // equally.
        Phrase(
            modifier = Modifier
                .weight(1f)
                .padding(end = AppTheme.dimensions.spacingMedium),
            text = translationPhrase.source,
            style = AppTheme.typography.bodyLarge,
            color = AppTheme.colorScheme.onBackground.copy(alpha = 0.6f),
            isPlaying = isPlayingSource,
            onAudioClick = { onAudioButtonClick(it, translationPhrase.isSourceSpanish, isPlayingSource) },
            onTextClick = onPhraseClick
        )

        // Translations
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = AppTheme.dimensions.spacingMedium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first translation gets bottom spacing and the second does not; a null
            // translation is omitted, and if both are null the empty column still takes half the
            // width.
            translationPhrase.quickdef?.let { quickdef ->
                Phrase(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = AppTheme.dimensions.spacingSmall),
                    text = quickdef,
                    isPlaying = isPlayingQuickDef,
                    onAudioClick = {
                        onAudioButtonClick(
                            it,
                            !translationPhrase.isSourceSpanish,
                            isPlayingQuickDef
                        )
                    },
                    onTextClick = onPhraseClick
                )
            }

            translationPhrase.quickdef2?.let { quickdef2 ->
                Phrase(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = quickdef2,
                    isPlaying = isPlayingQuickDef2,
                    onAudioClick = {
                        onAudioButtonClick(
                            it,
                            !translationPhrase.isSourceSpanish,
                            isPlayingQuickDef2
                        )
                    },
                    onTextClick = onPhraseClick
                )
            }
        }
    }

}

@Composable
private fun Phrase(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = AppTheme.typography.bodyMedium,
    color: Color = AppTheme.colorScheme.onBackground,
    isPlaying: Boolean,
    onAudioClick: (String) -> Unit,
    onTextClick: (String) -> Unit,
) {
    // Keyed only on text and color; the style parameter is applied separately by Text, so changing
    // it does not rebuild the string.
    val annotatedString = remember(text, color) {
        buildAnnotatedString {
            // The span covers 0 until text.length and is added before the text is appended; it
            // resolves once the builder finishes, so it underlines the whole text, and empty text
            // yields an empty range.
            addStyle(
                style = SpanStyle(
                    color = color,
                    textDecoration = TextDecoration.Underline
                ),
                start = 0,
                end = text.length
            )

            append(text)
        }
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Weight 1f lets the text take all space left beside the fixed-size audio button and wrap
        // within it.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = AppTheme.dimensions.spacingSmall)
                .clickableNoRipple {
                    // A tap anywhere on the text reports the whole phrase, not the word under the
                    // tap.
                    onTextClick(text)
                },
            text = annotatedString,
            style = style,
        )

        // The button reports the entry's own text, so the caller can tell which entry's audio was
        // requested.
        AudioButtonWithShake(
            modifier = Modifier
                .clip(CircleShape)
                .size(20.dp),
            isPlaying = isPlaying,
            onClick = { onAudioClick(text) },
        )
    }
}
