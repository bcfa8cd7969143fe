/*
 * Renders one syllable as tappable text that grows while it is being played and gets a
 * primary-colored dashed underline while highlighted. A hyphen separator follows unless the
 * syllable ends a word. Padding after word-final syllables and around the hyphen is multiplied by
 * the system font scale, so the gaps grow with the text.
 */
package pronunciation.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.data.tables.clickableNoRipple
import app.data.tables.thenIf
import app.pronunciation3.Syllable
import app.textfx.drawDashedUnderline
import ui.theme.ThemeAccessor

@Composable
fun SyllableItem(
  modifier: Modifier = Modifier,
  syllable: Syllable,
  isPlayed: Boolean,
  isHighlighted: Boolean,
  onPlaySyllableClicked: () -> Unit,
) {
  // Animates over 300 ms with no delay, toward 1.2 while isPlayed is true and back to 1.0 when it
  // turns false.
  val scale by
    animateFloatAsState(
      targetValue = if (isPlayed) 1.2f else 1.0f,
      animationSpec = tween(300, 0),
      label = "Played syllable scale animation",
    )
  val colors = ThemeAccessor.colorScheme
  val spacing = ThemeAccessor.dimensions.spacing
  // Used to scale dp gaps; for example, a fontScale of 1.5 turns the 1.dp hyphen padding into
  // 1.5.dp.
  val fontScale = LocalConfiguration.current.fontScale
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    Text(
      modifier =
        Modifier.clickableNoRipple(onClick = onPlaySyllableClicked)
          .thenIf(syllable.isEndOfWord) { padding(end = spacing * fontScale) }
          .graphicsLayer {
            scaleX = scale
            scaleY = scale
          }
          .thenIf(isHighlighted) {
            drawBehind {
              // Runs along the bottom edge of the text bounds, ending at their full width.
              drawDashedUnderline(
                this,
                color = colors.primary,
                endX = size.width,
                startY = size.height,
              )
            }
          },
      text = syllable.value,
      color = if (isHighlighted) colors.primary else colors.onSurface,
      style = ThemeAccessor.typography.headlineMedium,
      fontWeight = if (syllable.isAccented) FontWeight.Bold else FontWeight.Normal,
    )

    // Word-final syllables get end padding instead of a hyphen, which leaves the gap between
    // words.
    if (!syllable.isEndOfWord) {
      Text(
        modifier = Modifier.padding(horizontal = (1).dp * fontScale),
        text = " - ",
        color = if (isHighlighted) colors.primary else colors.onSurface,
        style = ThemeAccessor.typography.headlineMedium,
        fontWeight = FontWeight.Normal,
      )
    }
  }
}
