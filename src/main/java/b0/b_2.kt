package b0

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

/** Minified name of Play Billing's AcknowledgePurchaseResponseListener: a() is onAcknowledgePurchaseResponse. */
fun interface b_2 : AcknowledgePurchaseResponseListener {
    fun a(billingResult: BillingResult)

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) = a(billingResult)
}
