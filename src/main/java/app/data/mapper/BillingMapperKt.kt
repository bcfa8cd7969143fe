/*
 * Converts a network billing receipt DTO into the app's BillingReceipt model by copying each field
 * across by name.
 */
package app.data.mapper

import com.caltavik.caltavik.model.BillingReceipt
import com.caltavik.caltavik.network.dto.BillingReceiptDto

fun BillingReceiptDto.toBillingReceipt(): BillingReceipt {
    // Only paymentState and renewalCount get defaults: a null in either becomes 0, and every other
    // field is passed through unchanged.
    return BillingReceipt(
        startTimeMillis = startTimeMillis,
        expiryTimeMillis = expiryTimeMillis,
        autoRenewing = autoRenewing,
        priceCurrencyCode = priceCurrencyCode,
        priceAmountMicros = priceAmountMicros,
        countryCode = countryCode,
        paymentState = paymentState ?: 0,
        orderId = orderId,
        purchaseType = purchaseType,
        acknowledgementState = acknowledgementState,
        kind = kind,
        renewalCount = renewalCount ?: 0
    )
}
