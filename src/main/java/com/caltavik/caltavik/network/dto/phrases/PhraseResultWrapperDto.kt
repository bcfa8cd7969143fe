/*
 * Envelope holding the list of phrase entries under a required data key.
 */
package com.caltavik.caltavik.network.dto.phrases

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhraseResultWrapperDto(
    @Json(name = "data")
    val data: List<PhraseDto>,
)
