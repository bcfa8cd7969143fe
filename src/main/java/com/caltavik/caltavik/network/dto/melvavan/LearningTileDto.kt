package com.caltavik.caltavik.network.dto.melvavan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTO for a single tile of the learning feed.
 */
@JsonClass(generateAdapter = true)
data class LearningTileDto(
    @Json(name = "contentType") val contentType: String,
    @Json(name = "categoryEn") val categoryEn: String,
    @Json(name = "categoryEs") val categoryEs: String,
    @Json(name = "titleEn") val titleEn: String,
    @Json(name = "titleEs") val titleEs: String,
    @Json(name = "descriptionEn") val descriptionEn: String?,
    @Json(name = "descriptionEs") val descriptionEs: String?,
    @Json(name = "destination") val destination: DestinationDto?,
    @Json(name = "svgBackgroundColor") val svgBackgroundColor: Int?,
    @Json(name = "iconFilename") val iconFilename: String?,
    @Json(name = "progress") val progress: ProgressDto?,
    @Json(name = "isDefault") val isDefault: Boolean
)
