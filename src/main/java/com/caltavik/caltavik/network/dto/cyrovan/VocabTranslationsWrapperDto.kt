/*
 * Holds the list of vocabulary translation entries read from a JSON object's vocabTranslations
 * key.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VocabTranslationsWrapperDto(
  @Json(name = "vocabTranslations")
  val vocabTranslations: List<VocabTranslationsDto>
)
