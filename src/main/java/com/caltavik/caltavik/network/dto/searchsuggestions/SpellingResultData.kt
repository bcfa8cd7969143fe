/*
 * Holds the spelling suggestion strings read from a JSON object's "suggestions" field.
 */
package com.caltavik.caltavik.network.dto.searchsuggestions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpellingResultData(
    @Json(name = "suggestions")
    val suggestions: List<String>
)
