/*
 * Keeps the selected bottom navigation tab in a state flow, where NONE means the menu is hidden.
 */
package app.menu

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class MenuStateHolder : MenuStateStore {
    private val menuTypeFlow = MutableStateFlow(BottomNavTab.NONE)

    override val menuState: StateFlow<BottomNavTab>
        get() = menuTypeFlow

    override fun setMenuType(menuType: BottomNavTab) {
        menuTypeFlow.update { menuType }
    }

    override fun hideMenu() {
        menuTypeFlow.update { BottomNavTab.NONE }
    }
}
