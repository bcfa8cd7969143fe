/*
 * Carries three integer ids read from JSON: its own id, a translationId and a vocabListId.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VocabTranslationsDto(
    @Json(name = "id") val id: Int,
    @Json(name = "translationId") val translationId: Int,
    @Json(name = "vocabListId") val vocabListId: Int
)
