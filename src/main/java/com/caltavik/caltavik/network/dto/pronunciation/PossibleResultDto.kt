/*
 * Holds one candidate result: wordId, wordSource, resultHeuristic, matchType and result are
 * non-null and must be present, while the other nine fields may be absent or null. Each @Json key
 * matches its property name, and PossibleResultDtoJsonAdapter reads and writes the same fourteen
 * keys.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PossibleResultDto(
  @Json(name= "wordId")
  val wordId: Int,
  @Json(name= "wordSource")
  val wordSource: String,
  @Json(name= "resultHeuristic")
  val resultHeuristic: String,
  @Json(name= "matchType")
  val matchType: String,
  @Json(name= "result")
  val result: String,
  @Json(name = "translation1")
  val translation1: String?,
  @Json(name = "translation2")
  val translation2: String?,
  @Json(name = "tenseAndMood")
  val tenseAndMood: String?,
  @Json(name = "pronoun")
  val pronoun: String?,
  @Json(name = "inflectionType")
  val inflectionType: String?,
  @Json(name = "partOfSpeech")
  val partOfSpeech: String?,
  @Json(name = "inflectionTypeGender")
  val inflectionTypeGender: String?,
  @Json(name = "inflectionDescription")
  val inflectionDescription: String?,
  @Json(name = "similarMatchingResultsFound")
  val similarMatchingResultsFound: Boolean?,
)
