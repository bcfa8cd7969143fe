/*
 * Moshi envelope that holds a list of RalteToDto under the JSON key data.
 */
package com.caltavik.caltavik.network.site

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RalteToWrapperDto(
    @Json(name = "data") val data: List<RalteToDto>,
)
