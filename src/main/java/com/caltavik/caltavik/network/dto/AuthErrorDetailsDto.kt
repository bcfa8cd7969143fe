/*
 * Holds one auth error entry: the field it concerns, its message and its type.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthErrorDetailsDto(
    val field: String,
    val message: String,
    val type: String,
)
