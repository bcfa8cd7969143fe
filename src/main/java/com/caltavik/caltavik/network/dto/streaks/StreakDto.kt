/*
 * Describes one streak by an end-date string and an integer length, both required.
 */
package com.caltavik.caltavik.network.dto.streaks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreakDto(
    @Json(name = "endDate") val endDate: String,
    @Json(name = "streakLength") val streakLength: Int,
)
