/*
 * Carries senses, source words and translations for a word; only words may be null or absent in
 * JSON.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.caltavik.caltavik.network.dto.pronunciation.SenseDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WordTranslationsDataDto(
  @Json(name = "senses")
  val senses: List<SenseDto>,
  @Json(name = "words")
  val words: List<SourceDto>?,
  @Json(name = "translations")
  val translations: List<TranslationDto>
)
