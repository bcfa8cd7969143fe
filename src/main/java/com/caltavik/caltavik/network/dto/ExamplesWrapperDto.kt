/*
 * Moshi-mapped JSON envelope whose single required key "data" holds an ExampleSentencesDto.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExamplesWrapperDto(
    @Json(name = "data")
    val data: ExampleSentencesDto
)
