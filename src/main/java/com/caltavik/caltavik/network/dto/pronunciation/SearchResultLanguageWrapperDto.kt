/*
 * Pairs a required primary result with an optional list of sorted matches, for JSON mapping.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResultLanguageWrapperDto (
    @Json(name = "primaryResult") val primaryResult: PrimaryResultWrapperDto,
    @Json(name = "sortedMatches") val sortedMatches: List<PossibleResultDto>?
)
