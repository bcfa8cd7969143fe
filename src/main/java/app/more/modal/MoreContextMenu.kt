/*
 * Draws the More menu as a card by wrapping MoreModal, passing item, expanded state and callback
 * through unchanged.
 */
package app.more.modal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import ui.theme.ThemeAccessor

@Composable
fun MoreContextMenu(
    modifier: Modifier,
    item: MoreMenuItem,
    expanded: Boolean,
    onButtonClicked: (MoreMenuItem) -> Unit,
) {
    MoreModal(
        item,
        expanded,
        onButtonClicked,
        modifier
            .shadow(elevation = 4.dp, shape = ThemeAccessor.shapes.menu)
            .background(ThemeAccessor.colorScheme.surface)
            .padding(ThemeAccessor.dimensions.menuPadding)
    )
}
