/*
 * Draws a row of filter chips, one for each spelling type, and leaves the choice to the caller. A
 * tap only reports the tapped type, so the checked chip is whichever type the caller passes back
 * as selected.
 */
package pronunciation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.pronunciation3.SpellingType
import ui.theme.ThemeAccessor

/** One chip per spelling type; the selected one is checked and a tap reports the type. */
@Composable
fun ModalRegionChips(
    modifier: Modifier = Modifier,
    selected: SpellingType,
    onSpellingSelected: (SpellingType) -> Unit,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(ThemeAccessor.dimensions.spacingXXSmall)) {
        // Chips appear in the enum's declaration order.
        SpellingType.entries.forEach { type ->
            FilterChip(
                selected = type == selected,
                onClick = { onSpellingSelected(type) },
                label = { Text(stringResource(type.stringRes)) },
            )
        }
    }
}
