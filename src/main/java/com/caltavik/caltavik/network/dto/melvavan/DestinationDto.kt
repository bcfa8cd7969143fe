/*
 * Holds a destination's id, slug and url, each nullable so absent or null JSON values are allowed.
 */
package com.caltavik.caltavik.network.dto.melvavan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DestinationDto(
    @Json(name = "id") val id: Int?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "url") val url: String?
)
