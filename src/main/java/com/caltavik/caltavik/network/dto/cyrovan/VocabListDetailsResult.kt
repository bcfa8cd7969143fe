package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The entries of one list under a required "data" key.
 */
@JsonClass(generateAdapter = true)
data class VocabListDetailsResult(
    @Json(name = "data") val data: VocabTranslationsWrapperDto,
)
