/*
 * Top-level response holding the required MelvaVanDataDto under "data".
 */
package com.caltavik.caltavik.network.dto.melvavan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MelvaVanResponse(
    @Json(name = "data") val data: MelvaVanDataDto
)
