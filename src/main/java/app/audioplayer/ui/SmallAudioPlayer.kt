/*
 * Shows the same explanation text and slow and normal audio buttons as one 44dp-high rounded strip
 * instead of a full panel. The caller holds both playing flags and handles both clicks, so this
 * composable only reflects state and forwards taps.
 */
package app.audioplayer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
fun SmallAudioPlayer(
  modifier: Modifier = Modifier,
  isAudioEnabled: Boolean,
  isSlowAudioEnabled: Boolean,
  onSlowAudioButtonClicked: () -> Unit,
  onAudioButtonClicked: () -> Unit,
) {
  // Padding comes after background, so the rounded fill spans the full width while only the
  // content is inset at the end.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .height(44.dp)
      .background(ThemeAccessor.extendedColors.backgroundColors.panel, RoundedCornerShape(8.dp))
      .padding(end = ThemeAccessor.getDimensions().contentPadding),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Weight 1f gives the text only the width left after the unweighted buttons are measured. The
    // buttons keep their fixed size and sit at the end, and long text has to fit in the remaining
    // width and the 44dp height.
    Text(
      modifier = Modifier.weight(1f).padding(start = ThemeAccessor.getDimensions().contentPadding),
      text = stringResource(R.string.audio_explanation),
      color = ThemeAccessor.extendedColors.textColors.body,
      style = ThemeAccessor.getTypography().bodySmall
    )
    // Its slot is 20dp plus buttonSpacing because padding precedes size, which separates it from
    // the audio button.
    SlowAudioButtonWithStop(
      modifier = Modifier
        .padding(end = ThemeAccessor.getDimensions().buttonSpacing)
        .size(20.dp),
      isPlaying = isSlowAudioEnabled,
      size = 20.dp,
      onButtonClicked = onSlowAudioButtonClicked
    )
    // Crossfade is on here, so this strip animates the button swap while the full panel does not.
    AudioButtonWithStop(
      modifier = Modifier.size(20.dp),
      isPlaying = isAudioEnabled,
      size = 20.dp,
      onButtonClicked = onAudioButtonClicked,
      useCrossfade = true
    )
  }
}
