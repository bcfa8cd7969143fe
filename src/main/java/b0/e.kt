/*
 * As a fun interface it lets a two-argument lambda serve as the purchase-query callback; the
 * override forwards every call, unchanged, to a().
 */
package b0

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/** Minified name of Play Billing's PurchasesResponseListener: a() is onQueryPurchasesResponse. */
fun interface e : PurchasesResponseListener {
    fun a(billingResult: BillingResult, purchases: List<Purchase>)

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) = a(billingResult, purchases)
}
