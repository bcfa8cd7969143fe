/*
 * Nested "data" object of the response, holding the optional translated string.
 */
package com.caltavik.caltavik.network.translate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SDTranslatorResultTranslation(
    @Json(name = "translation") val translation: String?,
)
