/*
 * Top-level search response whose required "data" key holds the language map.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResultDto (
    @Json(name = "data") val data: SearchResultDataWrapperDto,
)
