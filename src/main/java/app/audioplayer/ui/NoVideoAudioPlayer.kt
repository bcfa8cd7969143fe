/*
 * Fills all the space it is given with a rounded panel that centres the audio explanation text
 * above a row holding a slow-audio button and a normal audio button. The caller owns the playing
 * state: each Boolean flag becomes one button's isPlaying, and clicks only go back out through the
 * two callbacks. The panel keeps no state of its own, so a button changes look only when the
 * caller recomposes it with new flags.
 */
package app.audioplayer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
fun NoVideoAudioPlayer(
  modifier: Modifier = Modifier,
  isAudioEnabled: Boolean,
  isSlowAudioEnabled: Boolean,
  onSlowAudioButtonClicked: () -> Unit,
  onAudioButtonClicked: () -> Unit,
) {
  // Background is chained after fillMaxSize, so the rounded fill covers the whole area and not
  // just the content.
  Column(
    modifier = modifier
      .fillMaxSize()
      .background(ThemeAccessor.extendedColors.backgroundColors.panel, RoundedCornerShape(8.dp)),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(
      text = stringResource(R.string.audio_explanation),
      modifier = Modifier.padding(start = ThemeAccessor.getDimensions().contentPadding),
      color = ThemeAccessor.extendedColors.textColors.body,
      style = ThemeAccessor.getTypography().bodySmall
    )
    // The row gets a start inset and a top gap but no end inset. If rowPadding is nonzero, the
    // centred pair therefore sits slightly toward the end compared with the panel's centre.
    Row(
      modifier = Modifier.fillMaxWidth().padding(
        start = ThemeAccessor.getDimensions().rowPadding,
        top = ThemeAccessor.getDimensions().buttonSpacing
      ),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.Top
    ) {
      // Padding comes before size, so the drawn button stays 20dp while its slot is 20dp plus
      // buttonSpacing wide, which puts the gap between the two buttons.
      SlowAudioButtonWithStop(
        modifier = Modifier
          .padding(end = ThemeAccessor.getDimensions().buttonSpacing)
          .size(20.dp),
        isPlaying = isSlowAudioEnabled,
        size = 20.dp,
        onButtonClicked = onSlowAudioButtonClicked
      )
      // This passes useCrossfade = false, unlike SmallAudioPlayer.
      AudioButtonWithStop(
        modifier = Modifier.size(20.dp),
        isPlaying = isAudioEnabled,
        size = 20.dp,
        onButtonClicked = onAudioButtonClicked,
        useCrossfade = false
      )
    }
  }
}
