/*
 * Wraps word translation data found under a JSON object's data key.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WordTranslationsResult(
  @Json(name = "data")
  val `data`: WordTranslationsDataDto
)
