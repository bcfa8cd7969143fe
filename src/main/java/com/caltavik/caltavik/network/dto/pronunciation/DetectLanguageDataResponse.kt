/*
 * Envelope for language detection, with the detected-language object under a required data key.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetectLanguageDataResponse(
    @Json(name = "data")
    val data: DetectedLanguageDataDto,
)
