package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One translation of a word sense; all four fields are required.
 */
@JsonClass(generateAdapter = true)
data class TranslationDto(
    @Json(name = "id") val id: Int,
    @Json(name = "translation") val translation: String,
    @Json(name = "isQuickTranslation") val isQuickTranslation: Boolean,
    @Json(name = "senseId") val senseId: Int,
)
