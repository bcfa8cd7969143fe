/*
 * Wraps the list of example sentences found under the key sentences.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExampleSentencesDto(
    @Json(name = "sentences") val sentences: List<ExampleDto>,
)
