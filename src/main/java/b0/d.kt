package b0

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Minified name of Play Billing's BillingClientStateListener: a() is onBillingSetupFinished, b() onBillingServiceDisconnected. */
interface d : BillingClientStateListener {
    fun a(billingResult: BillingResult)

    fun b()

    override fun onBillingSetupFinished(billingResult: BillingResult) = a(billingResult)

    override fun onBillingServiceDisconnected() = b()
}
