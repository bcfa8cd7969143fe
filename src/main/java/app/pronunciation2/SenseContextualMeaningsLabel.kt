/*
 * Shows a word as a headline with its contextual meanings underneath. The meanings are in Spanish
 * when the current configuration is Spanish and in English otherwise.
 */
package app.pronunciation2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.util.isSpanish
import pronunciation.PronunciationLabel
import ui.theme.ThemeAccessor

@Composable
fun SenseContextualMeaningsLabel(
  modifier: Modifier = Modifier,
  senses: PronunciationLabel.SenseContextualMeanings,
) {
  val config = LocalConfiguration.current

  // The choice is keyed on both senses and the configuration, so a locale change recomposes with
  // the other language. Any language that is not Spanish gets the English text.
  val contextualMeanings = remember(senses, config) {
    if (config.isSpanish()) {
      senses.spanishContextualMeanings
    } else {
      senses.englishContextualMeanings
    }
  }

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      text = senses.word,
      color = ThemeAccessor.colorScheme.onSurface,
      style = ThemeAccessor.typography.headlineSmall,
    )

    // The meanings use the secondary text color and a smaller style, set apart by medium top
    // spacing below the word.
    Text(
      modifier = Modifier
        .padding(top = ThemeAccessor.dimensions.spacingMd),
      text = contextualMeanings,
      color = ThemeAccessor.extendedColors.textColors.secondary,
      style = ThemeAccessor.typography.bodyLarge,
    )
  }
}
