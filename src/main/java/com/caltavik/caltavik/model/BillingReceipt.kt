package com.caltavik.caltavik.model

import java.util.Date

public data class BillingReceipt(
    val startTimeMillis: Long,
    /** Time at which the subscription will expire, in milliseconds since Unix epoch. */
    val expiryTimeMillis: Long,
    val autoRenewing: Boolean,
    val priceCurrencyCode: String,
    val priceAmountMicros: Long,
    val countryCode: String,
    val paymentState: Int,
    val orderId: String,
    val purchaseType: Int?,
    val acknowledgementState: Int,
    val kind: String,
    val renewalCount: Int
) {
    val termStart: java.util.Date
        get() {
            // A trial term is 7 days (604,800,000 ms); any other term is 365 days (31,536,000,000
            // ms).
            val termLengthMillis: Long = (if (isTrialPeriod) 7L else 365L) * 24 * 60 * 60 * 1000
            return Date(expiryTimeMillis - termLengthMillis)
        }

    val isExpiredOrCancelled: Boolean
        get() = expiryTimeMillis < Date().time

    /** A payment state of 2 marks a free trial. */
    val isTrialPeriod: Boolean
        get() = paymentState == 2

    /**
     * Expiry is checked first, so an expired trial reports "canceled", not "trialing".
     */
    fun subscriptionStatus() = if (isExpiredOrCancelled) "canceled" else if (isTrialPeriod) "trialing" else "active"
}
