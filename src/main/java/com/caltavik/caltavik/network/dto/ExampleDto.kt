/*
 * Carries one example sentence as three required strings: corpus, target and source.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExampleDto(
    @Json(name = "corpus") val corpus: String,
    @Json(name = "target") val target: String,
    @Json(name = "source") val source: String,
)
