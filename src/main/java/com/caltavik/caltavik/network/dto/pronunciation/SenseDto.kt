/*
 * Holds one sense with a required id, contextEn and contextEs, and an optional position and
 * wordId, for JSON mapping.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SenseDto(
    @Json(name = "id") val id: Int,
    @Json(name = "position") val position: Int?,
    @Json(name = "contextEn") val contextEn: String,
    @Json(name = "contextEs") val contextEs: String,
    @Json(name = "wordId") val wordId: Int?
)
