/*
 * Draws a full-width 12dp band in the theme's separator color. Two 2dp strips in the background
 * color are stacked at its top centre. The first strip carries a 3dp shadow.
 */
package app.ui.suggested

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import ui.theme.ThemeAccessor

@Composable
fun separator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(12.dp)
            .background(ThemeAccessor.extendedColors.separator.default)
            .clipToBounds(),
        contentAlignment = Alignment.TopCenter
    ) {
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(ThemeAccessor.colorScheme.background)
                .shadow(3.dp, clip = true)
        )

        // This strip is drawn after the shadowed strip, in the same top-centre spot, so it paints
        // over that strip's area.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(ThemeAccessor.colorScheme.background)
        )
    }
}
