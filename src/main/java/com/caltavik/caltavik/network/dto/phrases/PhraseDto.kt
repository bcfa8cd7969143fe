/*
 * Moshi-mapped phrase entry with a required source string and two optional quick definitions that
 * may be absent or null.
 */
package com.caltavik.caltavik.network.dto.phrases

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhraseDto(
    @Json(name = "source")
    val source: String,
    @Json(name = "quickdef")
    val quickdef: String?,
    @Json(name = "quickdef2")
    val quickdef2: String?,
)
