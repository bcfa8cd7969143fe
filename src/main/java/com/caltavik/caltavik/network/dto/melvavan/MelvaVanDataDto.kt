/*
 * Holds the two required lists of LearningTileDto, recommendedPath and discover, taken from the
 * response payload.
 */
package com.caltavik.caltavik.network.dto.melvavan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MelvaVanDataDto(
    @Json(name = "recommendedPath") val recommendedPath: List<LearningTileDto>,
    @Json(name = "discover") val discover: List<LearningTileDto>
)
