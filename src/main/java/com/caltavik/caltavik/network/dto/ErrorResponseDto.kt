/*
 * Holds the error text of a JSON error body, read from the key error.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponseDto(
    @Json(name = "error")
    val message: String
)
