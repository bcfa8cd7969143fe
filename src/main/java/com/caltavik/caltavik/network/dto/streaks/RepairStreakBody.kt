/*
 * Holds one date string, read and written under the JSON key streakRepairDate.
 */
package com.caltavik.caltavik.network.dto.streaks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RepairStreakBody(
    @Json(name = "streakRepairDate") val date: String,
)
