/*
 * Holds the list of suggestion strings read from a JSON object's "results" field.
 */
package com.caltavik.caltavik.network.dto.searchsuggestions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSuggestionsResultDto(
    @Json(name = "results") val results: List<String>
)
