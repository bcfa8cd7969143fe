/*
 * Language detection payload whose lang key maps to a required language property.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetectedLanguageDataDto(
    @Json(name = "lang")
    val language: String,
)
