/*
 * Wraps StreaksData as a required value under the JSON key data.
 */
package com.caltavik.caltavik.network.dto.streaks

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreaksWrapperDto(
    @Json(name = "data") val data: StreaksData,
)
