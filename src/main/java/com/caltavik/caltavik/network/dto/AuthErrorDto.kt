/*
 * Wraps the array of auth error details that the JSON returns under errors.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthErrorDto(
    @Json(name = "errors") val errors: Array<AuthErrorDetailsDto>,
)
