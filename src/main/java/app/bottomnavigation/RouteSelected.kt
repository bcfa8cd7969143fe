/*
 * On a tab click, records the current destination's name together with the clicked tab. It then
 * marks the clicked tab as selected, keyed by the tab's label resource id, and either switches the
 * bar to More or navigates.
 */
package app.bottomnavigation

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavDestination
import analytics.tabName
import analytics.toolName
import app.menu.BottomNavTab

// Handles a click on a bottom navigation tab.
internal class RouteSelected(
    private val track: (String?, NavTab) -> Unit,
    private val destination: NavDestination?,
    private val bottomTab: BottomNavTab,
    private val onNavigate: () -> Unit,
    private val onMoreTabChange: (BottomNavTab) -> Unit,
    private val onMoreTabChanged: () -> Unit,
    private val selectedIndex: MutableIntState
) : (NavTab) -> Unit {
    override fun invoke(clickedTab: NavTab) {
        onTabSelected(clickedTab)
    }

    fun onTabSelected(clickedTab: NavTab) {
        // Here the tab name is tried before the tool name, the reverse of the order in
        // DestinationSelected.
        val tabName = destination?.getTab()?.tabName
            ?: destination?.getTool()?.toolName
        track(tabName, clickedTab)
        selectedIndex.intValue = clickedTab.labelRes
        val targetTab = BottomNavTab.More
        // Only a click on More while bottomTab is not already More switches the tab. Every other
        // click, including More when it is already active, calls onNavigate.
        if (clickedTab == NavTab.More && bottomTab != targetTab) {
            onMoreTabChange(targetTab)
            onMoreTabChanged()
        } else {
            onNavigate()
        }
    }
}
