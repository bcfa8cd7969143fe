/*
 * Decoded response body; its optional "data" object carries the translated text.
 */
package com.caltavik.caltavik.network.translate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SDTranslatorResult(
    @Json(name = "data") val data: SDTranslatorResultTranslation?,
)
