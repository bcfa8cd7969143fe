/*
 * Shows a translation's spelling together with normal and slow playback controls. When hasVideo is
 * set, a 16:9 player area comes first and the spelling sits beneath it. Otherwise the spelling
 * comes first, with two small audio buttons centred below it. Which players appear active is
 * worked out from the isCurrentlyPlaying callback and the can-play flags, and each click is passed
 * to the caller with a state flag.
 */
package app.audioplayer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.tables.thenIf
import app.pronunciation3.SpellingOption
import pronunciation.ui.renderSpellings
import ui.theme.ThemeAccessor

@Composable
fun SpellingAudioPlayer(
	modifier: Modifier = Modifier,
	translation: String,
	spelling:SpellingOption?,
	hasVideo: Boolean,
	videoWidth: Dp,
	canPlaySlow: Boolean,
	canPlay: Boolean,
	isCurrentlyPlaying: (String, Boolean) -> Boolean,
	onSlowButtonClicked: (Boolean) -> Unit,
	onPlayButtonClicked: (Boolean) -> Unit,
) {

	// These values are remembered per canPlaySlow and translation only, so a change in what
	// isCurrentlyPlaying returns is not picked up until one of those keys changes; false asks
	// about the slow player and true about the normal one.
	val isSlowPlayerVisible = remember(canPlaySlow, translation) { canPlaySlow && isCurrentlyPlaying(translation, false) }
	val isPlayerVisible = remember(canPlay, translation) { canPlay && isCurrentlyPlaying(translation, true) }

	Column (
		modifier.fillMaxWidth(),
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		if (hasVideo) {
			// Fixed width when one is given, otherwise the full width
			val modifier = Modifier.thenIf(videoWidth != 0.dp){ width(videoWidth) }.thenIf(videoWidth == 0.dp) { fillMaxWidth() }
				.aspectRatio(16f / 9)

			// Each click handler passes the other player's visibility, so the slow click reports
			// whether normal playback is active and the play click reports the slow one.
			NoVideoAudioPlayer(
				modifier, isSlowPlayerVisible, isPlayerVisible,
				{ onSlowButtonClicked(isPlayerVisible) },
				{ onPlayButtonClicked(isSlowPlayerVisible) }
			)
			// A null spelling passes null syllables through.
			renderSpellings(Modifier.padding(top = ThemeAccessor.dimensions.contentSpacing), spelling?.syllables, translation, null, false, false) {}
		} else {
			renderSpellings(Modifier.padding(top = ThemeAccessor.dimensions.contentSpacing), spelling?.syllables, translation, null, false, false) {}


			Row(
				Modifier.fillMaxWidth().padding(top = ThemeAccessor.dimensions.itemSpacing), Arrangement.Center, Alignment.CenterVertically
			) {
				SlowAudioButtonWithStop(Modifier.padding(end = ThemeAccessor.dimensions.itemSpacing).size(20.dp), canPlay, 20.dp) { onSlowButtonClicked(canPlay) }
				AudioButtonWithStop(Modifier.size(20.dp), canPlaySlow, 20.dp,onButtonClicked = { onPlayButtonClicked(canPlaySlow) }, useCrossfade = false)
			}
		}
	}
}
