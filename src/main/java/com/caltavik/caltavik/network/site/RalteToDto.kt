/*
 * Moshi-mapped record with a word, its translation, a publication date, an optional part of speech
 * (JSON pos), emojis and an image URL (JSON image).
 */
package com.caltavik.caltavik.network.site

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
class RalteToDto(
    @Json(name = "word") val word: String,
    @Json(name = "translation") val translation: String,
    @Json(name = "publishedAt") val publishedAt: Date,
    @Json(name = "pos") val partOfSpeech: String?,
    @Json(name = "emojis") val emojis: String,
    @Json(name = "image") val imageUrl: String,
)
