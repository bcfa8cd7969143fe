/*
 * Holds optional per-language search results under the "en" and "es" keys; either may be null.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResultDataWrapperDto (
    @Json(name = "en") val en: SearchResultLanguageWrapperDto?,
    @Json(name = "es") val es: SearchResultLanguageWrapperDto?,
)
