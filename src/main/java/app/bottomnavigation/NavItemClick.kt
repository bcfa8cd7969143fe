/*
 * A click toggles the shared state: a selected item clears it to null, and an unselected one
 * stores its own tab. onTabSelected then runs with the tab in both cases.
 */
package app.bottomnavigation

import androidx.compose.runtime.MutableState

// Click callback for a bottom bar navigation item.
internal class NavItemClick(
    private val selected: Boolean,
    private val tab: NavTab,
    private val onTabSelected: (NavTab) -> Unit,
    private val state: MutableState<NavTab?>
) : () -> Unit {
    override fun invoke() {
        state.value = (
            if (selected) null else tab
        )
        onTabSelected(tab)
    }
}
