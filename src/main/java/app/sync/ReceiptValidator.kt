/*
 * Sends a Play Billing purchase to the backend for validation and turns the reply into a
 * BillingReceipt. Network failures are returned as ApiOperationResult errors instead of being
 * thrown.
 */
package app.sync

import app.data.mapper.toBillingReceipt
import com.android.billingclient.api.Purchase
import com.caltavik.caltavik.model.BillingReceipt
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.network.api.BillingApi
import com.caltavik.caltavik.network.dto.ReceiptDto
import com.squareup.moshi.Moshi

class ReceiptValidator(
    private val billingService: BillingApi,
    private val moshi: Moshi,
) {
    suspend fun validateReceipt(purchase: Purchase): ApiOperationResult<BillingReceipt> {
        try {
            // The request carries only the purchase token and package name, plus the fixed value
            // "sub1".
            val response =
                billingService.startValidatingReceipt(
                    ReceiptDto(
                        purchase.purchaseToken,
                        purchase.packageName,
                        "sub1"
                    ),
                )
            return ApiOperationResult.Success(response.toBillingReceipt())
        } catch (e: NetworkException) {
            // API errors keep their status code, description and message, and unknown errors keep
            // their message. IoException becomes NetworkError with no details, mapped the same way
            // as in fetchMelvaVan.
            return when (e) {
                is NetworkException.ApiException -> ApiOperationResult.Error.ApiError(e.statusCode, e.statusCodeDescription, e.message)
                is NetworkException.UnknownException -> ApiOperationResult.Error.UnknownError(e.message)
                NetworkException.IoException -> ApiOperationResult.Error.NetworkError
            }
        }
    }
}
