/*
 * Describes one vocab list icon as an id, a file name and an integer background color.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VocabListIconDto(
    @Json(name = "id") val id: Int,
    @Json(name = "filename") val filename: String,
    @Json(name = "backgroundColor") val backgroundColor: Int
)
