/*
 * Holds three lists of PronunciationDto under the headword, quickdef1 and quickdef2 keys; each
 * list is required and non-null.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PronunciationsWrapperDto (
    @Json(name = "headword") val headword: List<PronunciationDto>,
    @Json(name = "quickdef1") val quickdef1: List<PronunciationDto>,
    @Json(name = "quickdef2") val quickdef2: List<PronunciationDto>
)
