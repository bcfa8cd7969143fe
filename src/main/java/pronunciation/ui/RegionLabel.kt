/*
 * Draws a region's label with DrawableText: its icon fixed at 16 dp wide and its localized name in
 * bold, centred body text, in the colour the caller passes.
 */
package pronunciation.ui

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.pronunciation3.Region
import ui.drawabletext.DrawableText
import ui.theme.ThemeAccessor

/**
 * modifier applies to the whole label and textModifier only to the name, so callers can style the
 * text apart from the icon.
 */
@Composable
fun renderRegionLabel(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    region: Region,
    color: Color,
) {

    // The region's flag is shown at the start of its name.
    DrawableText(
        modifier = modifier,
        iconModifier = Modifier.width(16.dp),
        textModifier = textModifier,
        iconRes = region.iconRes,
        text = stringResource(region.nameRes),
        style = ThemeAccessor.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
        color = color,
        textAlign = TextAlign.Center,
    )
}
