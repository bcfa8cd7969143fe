package com.caltavik.caltavik.network.dto.neodict

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a translation of a sense, referenced by its id.
 */
@JsonClass(generateAdapter = true)
data class NeoDictionarySenseTranslationDto(
  @Json(name = "id")
  val id: Int,
)
