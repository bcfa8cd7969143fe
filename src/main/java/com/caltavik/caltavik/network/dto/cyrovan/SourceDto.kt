/*
 * Pairs a required integer id with a required, non-null source string for JSON.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SourceDto(
    @Json(name = "id") val id: Int,
    @Json(name = "source") val source: String,
)
