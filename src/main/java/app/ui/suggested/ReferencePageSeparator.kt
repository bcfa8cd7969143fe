package app.ui.suggested

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.theme.ThemeAccessor

/** The line between the sections of the reference page's footer. */
@Composable
fun ReferencePageSeparator(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier.fillMaxWidth(), color = ThemeAccessor.extendedColors.surfaces.divider)
}
