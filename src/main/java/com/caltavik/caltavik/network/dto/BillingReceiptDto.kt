/*
 * Holds billing receipt fields read from JSON, and each field maps to the key of the same name.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The three nullable Int fields accept JSON null. Every other field must be present and non-null,
 * or parsing fails.
 */
@JsonClass(generateAdapter = true)
data class BillingReceiptDto(
    @Json(name = "startTimeMillis") val startTimeMillis: Long,
    @Json(name = "expiryTimeMillis") val expiryTimeMillis: Long,
    @Json(name = "autoRenewing") val autoRenewing: Boolean,
    @Json(name = "priceCurrencyCode") val priceCurrencyCode: String,
    @Json(name = "priceAmountMicros") val priceAmountMicros: Long,
    @Json(name = "countryCode") val countryCode: String,
    @Json(name = "paymentState") val paymentState: Int?,
    @Json(name = "orderId") val orderId: String,
    @Json(name = "purchaseType") val purchaseType: Int?,
    @Json(name = "acknowledgementState") val acknowledgementState: Int,
    @Json(name = "kind") val kind: String,
    @Json(name = "renewalCount") val renewalCount: Int?,
)
