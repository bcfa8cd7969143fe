/*
 * Holds the two lists read from one JSON object: vocab list details under cyroVan, and icons.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CyroVanDataDto(
    @Json(name = "cyroVan") val cyroVan: List<VocabListDetailsDto>,
    @Json(name = "icons") val icons: List<VocabListIconDto>
)
