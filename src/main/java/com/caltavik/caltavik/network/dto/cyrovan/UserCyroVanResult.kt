package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user's lists and their icons under a required "data" key.
 */
@JsonClass(generateAdapter = true)
data class UserCyroVanResult(
    @Json(name = "data") val data: CyroVanDataDto,
)
