package com.caltavik.caltavik.network.dto.neodict

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a sense of the word, to which translations relate to.
 */
@JsonClass(generateAdapter = true)
data class NeoDictionarySenseDto(
  @Json(name = "id")
  val id: Int,
  @Json(name = "translations")
  val translations: List<NeoDictionarySenseTranslationDto>,
)
