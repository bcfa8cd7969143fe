/*
 * Holds the top-level "pronunciations" JSON object, which must be present and non-null when
 * parsed.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PronunciationsAndSpeakersWrapperDto (
    @Json(name = "pronunciations") val pronunciations: PronunciationsWrapperDto,
)
