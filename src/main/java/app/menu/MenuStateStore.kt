package app.menu

import kotlinx.coroutines.flow.StateFlow

/**
 * The tablet's open bottom-bar menu, shared by the screens that open and close it.
 */
interface MenuStateStore {
    val menuState: StateFlow<BottomNavTab>

    fun setMenuType(menuType: BottomNavTab)

    /** Closes the open menu. */
    fun hideMenu()
}
