/*
 * Bundles the streak list with the longest streak. numDaysSinceLastRepair is optional and defaults
 * to null when absent.
 */
package com.caltavik.caltavik.network.dto.streaks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreaksData(
    @Json(name = "streaks") val streaks: List<StreakDto>,
    @Json(name = "longestStreak") val longestStreak: Int,
    @Json(name = "numDaysSinceLastRepair") val numDaysSinceLastRepair: Int? = null,
)
