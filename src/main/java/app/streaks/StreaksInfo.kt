/*
 * Streak state for display; the defaults describe a user with no streak yet.
 */
package app.streaks

data class StreaksInfo(
    val currentStreakLength: Int = 0,
    val longestStreakLength: Int = 0,
    val hasCompletedStreakToday: Boolean = false,
    val isUserFirstStreak: Boolean = true,
)
