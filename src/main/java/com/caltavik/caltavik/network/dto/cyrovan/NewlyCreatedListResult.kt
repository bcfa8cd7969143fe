/*
 * Wraps one required NewlyCreatedListWithIconDto under the JSON key data.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewlyCreatedListResult(
    @Json(name = "data") val data: NewlyCreatedListWithIconDto,
)
