package com.caltavik.caltavik.network.dto.searchsuggestions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The inner "data" object is required, so its absence or a null fails the whole parse.
 */
@JsonClass(generateAdapter = true)
data class SpellingResultWrapperDto(
    @Json(name = "data")
    val data: SpellingResultData,
)
