/*
 * Moshi-mapped pronunciation response with a required result string and two optional translations,
 * each of which may be missing or JSON null.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioUrlDetailsDto(
    @Json(name = "result")
    val result: String,
    @Json(name = "translation1")
    val translation1: String?,
    @Json(name = "translation2")
    val translation2: String?,
)
