/*
 * Declares one Retrofit call that posts a receipt as the request body and suspends until a billing
 * receipt result comes back.
 */
package com.caltavik.caltavik.network.api

import com.caltavik.caltavik.network.dto.BillingReceiptDto
import com.caltavik.caltavik.network.dto.ReceiptDto

import retrofit2.http.Body
import retrofit2.http.POST

interface BillingApi {
    @POST("/billing/android/process-transaction")
    suspend fun startValidatingReceipt(
        @Body data: ReceiptDto
    ): BillingReceiptDto
}
