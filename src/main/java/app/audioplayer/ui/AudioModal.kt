/*
 * Renders a translation's text with a close button above it and a slow-audio and a normal-audio
 * button below it. Each button's playing state comes from the caller's isCurrentlyPlaying query.
 * Each click reports that state back through the matching callback, so the caller owns playback
 * and closing.
 */
package app.audioplayer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.textfx.IconButton
import ui.theme.ThemeAccessor

@Composable
fun AudioModal(
    modifier: Modifier = Modifier,
    translationId: String,
    translation: String,
    hasNormalAudio: Boolean,
    hasSlowAudio: Boolean,
    isCurrentlyPlaying: (String, Boolean) -> Boolean,
    onSlowButtonClicked: (Boolean) -> Unit,
    onPlayButtonClicked: (Boolean) -> Unit,
    onCloseClicked: () -> Unit
) {
    // The query is not a remember key, so this value is recomputed only when hasNormalAudio or
    // translationId changes. It is false whenever normal audio is absent, and in that case the
    // query is never called.
    val isPlaying: Boolean =
        remember(key1 = hasNormalAudio, key2 = translationId) {
            hasNormalAudio && isCurrentlyPlaying(translationId, false)
        }
    // Same rule as above, but the query is asked with true, which selects the slow track for this
    // translationId.
    val isSlowPlaying: Boolean =
        remember(key1 = hasSlowAudio, key2 = translationId) {
            hasSlowAudio && isCurrentlyPlaying(translationId, true)
        }


    // navigationBarsPadding keeps the buttons above the system navigation bar, and the bottom
    // padding adds the theme's screen margin after it.
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .padding(bottom = ThemeAccessor.dimensions.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(
                    top = ThemeAccessor.dimensions.topPadding,
                    end = ThemeAccessor.dimensions.endPadding
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes the row's leftover width, pushing the close button to the
            // end edge.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                onClick = onCloseClicked,
                modifier = Modifier.size(32.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null
                )
            }
        }
        // Scrolling is applied before the paddings, so the padding sits inside the scrolled
        // content and a long translation scrolls rather than overflowing.
        Text(
            text = translation,
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = ThemeAccessor.dimensions.screenPadding)
                .padding(horizontal = ThemeAccessor.dimensions.screenPadding),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = ThemeAccessor.typography.headlineMedium
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The slow button sits left of the normal button, with screenPadding separating them.
            SlowAudioButtonWithStop(
                modifier = Modifier
                    .padding(end = ThemeAccessor.dimensions.screenPadding)
                    .size(20.dp),
                isPlaying = isSlowPlaying,
                size = 20.dp,
                onButtonClicked = {
                    onSlowButtonClicked(isSlowPlaying)
                }
            )
            AudioButtonWithStop(
                modifier = Modifier
                    .size(20.dp),
                isPlaying = isPlaying,
                size = 20.dp,
                onButtonClicked = {
                    onPlayButtonClicked(isPlaying)
                },
                useCrossfade = false
            )
        }
    }
}
