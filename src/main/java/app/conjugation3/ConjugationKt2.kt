/*
 * Renders one labelled row of a conjugation table: a label on the left, the conjugated forms in
 * the middle and an audio button on the right. ConjugationUtils.hasValue decides which path the
 * row takes. When it passes, the value is split on commas into separate tappable words that wrap
 * across lines. Otherwise a dash is shown and the audio button is left out. Word taps go to
 * onVerbClicked, button taps go to onAudioButtonClicked, and playback state comes from the caller
 * through isPlaying.
 */
package app.conjugation3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.audioplayer.ui.AudioButtonWithShake
import app.data.tables.thenIf
import app.data.tables.drawSingleLineTextUnderline
import conjugation.ConjugationUtils
import ui.theme.ThemeAccessor

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ConjugationRow(
    modifier: Modifier = Modifier,
    name: String,
    value: String,
    isClickable: Boolean,
    isPlaying: Boolean,
    onAudioButtonClicked: () -> Unit,
    onVerbClicked: (String) -> Unit
)
{
    // Keyed on value, so the check runs again only when the value string changes.
    val hasValue = remember(value)
    {
        ConjugationUtils.hasValue(value)
    }
    val underlineColor = ThemeAccessor.extendedColors.accent.primary
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Companion.CenterVertically
    )
    {
        // Weight 0.5 against the middle column's weight 1 gives the label one third of the width
        // left after the 32dp button.
        Box(
            modifier = Modifier
                .weight(0.5f),
            contentAlignment = Alignment.Companion.CenterStart
        )
        {
            Text(
                modifier = Modifier.Companion
                    .thenIf(isClickable)
                    {
                        drawSingleLineTextUnderline(underlineColor, 2.dp)
                    },
                text = name,
                color = ThemeAccessor.colorScheme.onBackground.copy(alpha = 0.6f),
                style = ThemeAccessor.typography.bodyMedium
            )
        }

        if (hasValue)
        {
            FlowRow(
                modifier = Modifier.Companion
                    .weight(1f)
                    .padding(horizontal = ThemeAccessor.dimensions.horizontalPadding, vertical = 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = Int.MAX_VALUE,
            )
            {
                // Splitting keeps any spaces around the commas. For example, "a,b,c" yields "a",
                // "b" and "c", which are shown as "a,", "b," and "c".
                val words = remember(value) { value.split(",") }
                for (i in words.indices)
                {
                    // Every word except the last keeps its trailing comma
                    val text = remember(words, i)
                    {
                        if (i != words.lastIndex) words[i] + "," else words[i]
                    }
                    HighlightedConjugationText(
                        conjugatedVerb = text,
                        onClick = { onVerbClicked(words[i]) }
                    )
                }
            }
        }
        else
        {
            // The dash keeps weight 1, so the label column stays the same width as in rows that
            // have values.
            Text(
                modifier = Modifier.Companion
                    .padding(horizontal = ThemeAccessor.dimensions.horizontalPadding)
                    .weight(1f),
                text = "-",
                color = ThemeAccessor.colorScheme.onBackground,
                style = ThemeAccessor.typography.bodyMedium
            )
        }

        // Rows without a value get no button, so the two weighted children share the full row
        // width.
        if (hasValue)
        {
            AudioButtonWithShake(
                modifier = Modifier.Companion
                    .clip(CircleShape)
                    .size(32.dp),
                isPlaying = isPlaying,
                onClick = onAudioButtonClicked
            )
        }
    }
}
