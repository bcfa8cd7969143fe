/*
 * Reports the current destination's tool or tab name together with the chosen More-menu item, then
 * closes the menu and marks More as the selected tab.
 */
package app.bottomnavigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavDestination
import analytics.tabName
import analytics.toolName
import app.more.modal.MoreMenuItem

// Handles selection of an item in the More menu.
internal class DestinationSelected(
    private val onSelect: (String?, MoreMenuItem) -> Unit,
    private val destination: NavDestination?,
    private val onDismiss: () -> Unit,
    private val moreState: MutableState<NavTab?>,
) : (MoreMenuItem) -> Unit {
    override fun invoke(item: MoreMenuItem) {
        onDestinationSelected(item)
    }

    fun onDestinationSelected(item: MoreMenuItem) {
        // The tool name is tried before the tab name. If the destination is null or neither lookup
        // gives a name, onSelect receives null.
        val toolName = destination
            ?.getTool()
            ?.toolName
            ?: destination
                ?.getTab()
                ?.tabName
        onSelect(toolName, item)
        onDismiss()
        moreState.value = NavTab.More
    }

}
