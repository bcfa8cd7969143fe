package app.menu

/**
 * Which menu is open on a tablet: none, the bottom bar's More menu, or the Home screen's profile
 * or streaks menu.
 */
enum class BottomNavTab {
    NONE,
    More,
    PROFILE,
    STREAKS,
}
