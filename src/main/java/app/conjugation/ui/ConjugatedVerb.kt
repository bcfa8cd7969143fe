/*
 * Draws one conjugated form as a full-width row. When ConjugationUtils.hasValue accepts the
 * string, each comma-separated part becomes its own tappable, dash-underlined text; otherwise a
 * single dash is shown. The audio button appears only in the accepted case, and the row's measured
 * width goes back to the caller on each layout pass.
 */
package app.conjugation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audioplayer.ui.AudioButtonWithShake
import app.data.tables.styledWithUnderline
import app.textfx.dashedUnderline
import conjugation.ConjugationUtils
import ui.theme.ThemeAccessor

@Composable
fun ConjugatedVerb(
    modifier: Modifier = Modifier,
    value: String,
    isPlaying: Boolean,
    onAudioButtonClicked: () -> Unit,
    onVerbClicked: (String) -> Unit,
    onConjugatedVerbPositioned: (Int) -> Unit

) {
    // Keyed on value, so the check reruns only when the string changes, and the same flag drives
    // both the text branch and the audio button.
    val hasAudio = remember(value) { ConjugationUtils.hasValue(value) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { onConjugatedVerbPositioned(it.size.width) }
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        if (hasAudio) {
            Row(
                modifier = Modifier.padding(
                    start = ThemeAccessor.dimensions.spacingSmall,
                    end = ThemeAccessor.dimensions.spacingLarge
                ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Split keeps empty parts and surrounding spaces, so "habla, hablo" gives
                // ["habla", " hablo"].
                val components = remember(value) { value.split(",") }
                components.forEachIndexed { index, _ ->
                    val verbWithComma = remember(components, index) {
                        // The comma is put back on every part except the last, so "a,b" shows as
                        // "a," then "b", while the click handler passes the part without its
                        // comma.
                        if (index==components.lastIndex) {
                            components[index]
                        } else {
                            "${components[index]},"
                        }
                    }
                    SingleLineHighlightedConjugationText(conjugatedVerb = verbWithComma, onClick = {
                        onVerbClicked.invoke(components[index])
                    } )
                }
            }
        } else {
            // Weight gives the dash the row's remaining width, and maxLines with ellipsis keep it
            // on one line.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = ThemeAccessor.dimensions.spacingSmall,
                        end = ThemeAccessor.dimensions.spacingLarge
                    ),
                text = "-",
                color = ThemeAccessor.colorScheme.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ThemeAccessor.typography.bodyMedium
            )
        }
        if (hasAudio) {
            // Clipped to a 20dp circle; it only forwards isPlaying and the click and holds no
            // playback state of its own.
            AudioButtonWithShake(
                modifier = Modifier
                    .padding(end = ThemeAccessor.dimensions.spacingSmall)
                    .clip(CircleShape)
                    .size(20.dp),
                isPlaying = isPlaying,
                onClick = onAudioButtonClicked
            )
        }
    }
}


/**
 * One clickable line of text with a dashed accent-colored underline, its string styled through
 * styledWithUnderline with the highlight color.
 */
@Composable
fun SingleLineHighlightedConjugationText(
    modifier: Modifier = Modifier,
    conjugatedVerb: String,
    onClick: () -> Unit
) {
    // Density turns the 2.5sp dash width into pixels for dashedUnderline.
    val density = LocalDensity.current
    val highlight = ThemeAccessor.extendedColors.highlight.main
    val underline = ThemeAccessor.extendedColors.accent.main

    Text(
        modifier = modifier
            .clickable(onClick = onClick)
            .dashedUnderline(
                color = underline,
                dpWidth = density.run { 2.5f.sp.toPx() }
            ),
        text = conjugatedVerb.styledWithUnderline(highlight),
        maxLines = 1,
        style = ThemeAccessor.typography.bodyMedium
    )
}
