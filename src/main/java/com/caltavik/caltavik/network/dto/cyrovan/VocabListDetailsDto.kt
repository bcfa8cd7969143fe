package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id and name are required; the word count may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class VocabListDetailsDto(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "iconId") val iconId: Int,
    @Json(name = "approxNumWordsOnList") val approxNumWordsOnList: Int?,
)
