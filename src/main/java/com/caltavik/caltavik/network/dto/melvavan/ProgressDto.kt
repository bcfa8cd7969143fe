package com.caltavik.caltavik.network.dto.melvavan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Progress information for a learning tile.
 */
@JsonClass(generateAdapter = true)
data class ProgressDto(
    @Json(name = "numerator") val numerator: Int,
    @Json(name = "denominator") val denominator: Int
)
