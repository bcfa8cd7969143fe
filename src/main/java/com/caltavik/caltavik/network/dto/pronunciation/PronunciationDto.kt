/*
 * Describes one pronunciation entry from JSON. It has six required fields (id, ipa, abc, spa,
 * region and an integer hasVideo) and four optional ones (speakerId, version, a list of SenseDto
 * and source).
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PronunciationDto(
    @Json(name = "id")
    val id: Int,
    @Json(name = "ipa")
    val ipa: String,
    @Json(name = "abc")
    val abc: String,
    @Json(name = "spa")
    val spa: String,
    @Json(name = "region")
    val region: String,
    @Json(name = "hasVideo")
    val hasVideo: Int,
    @Json(name = "speakerId")
    val speakerId: Int?,
    @Json(name = "version")
    val version: Int?,
    @Json(name = "senses")
    val senses: List<SenseDto>?,
    @Json(name = "source")
    val source: String?,
)
