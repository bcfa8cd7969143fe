package app.menu

/**
 * Which bottom-bar menu is open on a tablet: none, or the More menu.
 */
enum class BottomNavTab {
    NONE,
    More,
}
