/*
 * Bundles all streaks, the longest length and the days since the last repair, which may be null.
 */
package com.caltavik.caltavik.model.streaks

data class StreaksDetails(
    val streaks: List<Streak>,
    val longestStreakLength: Int,
    val numDaysSinceLastRepair: Int?,
)
