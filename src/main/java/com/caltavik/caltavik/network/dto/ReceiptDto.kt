/*
 * Receipt payload of three required strings, read and written under the same JSON key names.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceiptDto(
    @Json(name = "token")
    val token: String,
    @Json(name = "packageName")
    val packageName: String,
    @Json(name = "subscriptionId")
    val subscriptionId: String
)
