/*
 * Wraps a single required UserDto read from the JSON key "user".
 */
package com.caltavik.caltavik.network.dto.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserWrapperDto(
    @Json(name = "user") val user: UserDto
)
