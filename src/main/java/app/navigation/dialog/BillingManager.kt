/*
 * Wraps a Play Billing client for one subscription SKU. initialize stores the activity and alert
 * callback and builds the client, and later queries, purchases and acknowledgements go through
 * that client. The connected flag is changed only by the connection callback, and it decides
 * whether a call runs at once or after connect. SKU details fetched by checkSubscription or
 * refreshSubscription are cached, then handed to the purchase fragment and the billing flow. Call
 * initialize first: until then billingClient and activity are null, so client calls are skipped.
 */
package app.navigation.dialog

import analytics.SubscriptionAnalyticsTracker
import androidx.appcompat.app.AppCompatActivity
import app.data.tables.Logger
import b0.b_2
import b0.d
import b0.e
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.caltavik.caltavik.model.BillingReceipt
import onboarding.fragment.premiumpurchase.OnboardingPremiumPurchaseFragment

class BillingManager(private val billingAnalyticsInteractor: SubscriptionAnalyticsTracker) {
    /**
     * Holds the receipt last passed to saveReceipt and is returned by gracePeriodReceipt; it stays
     * null until a receipt is saved.
     */
    private var lastReceipt: BillingReceipt? = null

    /**
     * A reference to BillingClient
     **/
    private var billingClient: BillingClient? = null
    /**
     * Set true only when the connection callback reports code 0, and set false by the disconnect
     * callback; launchBillingFlow, runWhenConnected and release branch on it.
     */
    private var connected = false

    /** Launches the Google Play billing flow, connecting first if needed. */
    private fun launchBillingFlow(details: SkuDetails) {
        // Without an activity from initialize, the flow is dropped silently.
        val act = activity ?: return
        if (connected) {
            billingClient?.launchBillingFlow(act, BillingFlowParams.newBuilder().setSkuDetails(details).build())
        } else {
            // The flow is wrapped in onSuccess, so it starts only after a connection that reports
            // code 0; showError true lets a code 3 result raise the Play Services alert.
            connect(onSuccess = { billingClient?.launchBillingFlow(act, BillingFlowParams.newBuilder().setSkuDetails(details).build()) }, showError = true)
        }
    }

    /**
     * Starts up BillingClient setup process asynchronously and runs [onSuccess] once it has
     * connected.
     */
    private fun connect(
        onSuccess: () -> Unit,
        showError: Boolean,
    ) {
        billingClient?.startConnection(object : d {
            override fun a(billingResult: BillingResult) {
                // Results are handled on the activity's UI thread so that onSuccess and the alert
                // callback can touch views; with a null activity nothing here runs, not even
                // setting connected.
                activity?.runOnUiThread {
                    if (billingResult.responseCode == 0) {
                        Logger.log(
                            this::class.java.simpleName,
                            null,
                            message = "onBillingSetupFinished() response: $billingResult")
                        connected = true
                        onSuccess()
                    } else {
                        Logger.log(
                            this::class.java.simpleName,
                            null,
                            message = "onBillingSetupFinished() error code: $billingResult")

                        // Only code 3 produces a user-facing message, and only when the caller
                        // asked for errors; any other failure is just logged.
                        if (showError && billingResult.responseCode == 3) {
                            alertCallback?.invoke(
                                "Unable to complete purchase. Ensure Google Play Services has been updated to the latest version.")
                        }
                    }
                }
            }

            override fun b() {
                Logger.log(this::class.java.simpleName, null, message = "onBillingServiceDisconnected()")
                connected = false
            }
        }
        )
    }

    private fun areSubscriptionsSupported2(): Boolean {
        // A null client gives a null code, which fails the comparison below, so subscriptions are
        // reported as unsupported.
        val responseCode = billingClient?.isFeatureSupported("subscriptions")?.let { result ->
            if (result.responseCode != 0) {
                Logger.log(
                    BillingManager::class.java.simpleName,
                    null,
                    message = "areSubscriptionsSupported() got an error response: ${result.debugMessage}")
            }
            result.responseCode
        }
        return (responseCode == 0)
    }

    /**
     * On a failed connection the action never runs and no alert is shown, because showError is
     * false.
     */
    private fun runWhenConnected(action: () -> Unit) {
        if (connected) {
            action()
        } else {
            connect(action, showError = false)
        }
    }

    private var skuDetails: SkuDetails? = null
    val currentSkuDetails: SkuDetails?
        get() = skuDetails

    /**
     * Queries the user's subscription purchases once connected.
     */
    fun queryPurchases(listener: e) {
        runWhenConnected {
            // If subscriptions are unsupported, nothing is queried and the listener is never
            // called.
            if (areSubscriptionsSupported2()) {
                billingClient?.queryPurchasesAsync("subs", listener)
            }
        }
    }

    /**
     * Queries Google Play for the subscription's SKU details.
     */
    fun checkSubscription(showError: Boolean, showAlertDialog: (isWarning: Boolean) -> Unit) {
        // Unlike queryPurchases, this does not go through runWhenConnected, so no connection is
        // attempted here.
        if (areSubscriptionsSupported2()) {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(listOf("sub1"))
                .setType("subs")
            billingClient?.querySkuDetailsAsync(params.build()) { responseCode, skuDetailsList ->
                activity?.runOnUiThread {
                    if (responseCode.responseCode == 0) {
                        if (!skuDetailsList.isNullOrEmpty()) {
                            // Only the first entry is used, since the request lists a single SKU.
                            val details = skuDetailsList[0] ?: return@runOnUiThread

                            skuDetails = details

                            // This passes whether the free trial period is empty.
                            billingAnalyticsInteractor.trackFreeTrialUsed(details.freeTrialPeriod.isEmpty())

                            // On success the callback receives showError as its isWarning flag.
                            showAlertDialog(showError)
                            return@runOnUiThread
                        }
                    }
                    // missing SKU details
                    if (!showError) {
                        // Reached when the query failed or returned no details; the message
                        // appears only when showError is false.
                        alertCallback?.invoke("Unable to remove ads.")
                    }
                }
            }
        } else if (!showError) {
            alertCallback?.invoke(
                "Unable to complete purchase. Ensure Google Play Services has been updated to the latest version.")
        }
    }

    /**
     * Refresh the sub information (pricing, etc.) used to render this copy. Won't show any errors to
     * users.
     */
    fun refreshSubscription() {
        if (areSubscriptionsSupported2()) {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(listOf("sub1"))
                .setType("subs")
            // Unlike checkSubscription, this writes the result without switching to the UI thread
            // and shows nothing on failure. The qualified name is needed because the lambda
            // parameter shadows the property.
            billingClient?.querySkuDetailsAsync(params.build()) { responseCode, skuDetails ->
                if (responseCode.responseCode == 0) {
                    if (!skuDetails.isNullOrEmpty()) {
                        this@BillingManager.skuDetails = skuDetails[0]
                    }
                }
            }
        }
    }

    private fun onPurchaseClicked(subscriptionDetails: SkuDetails?) {
        Logger.log(BillingManager::class.java.simpleName, null, message = "Purchase button clicked.")
        // A null value, for example before any SKU query succeeded, stops here after the click has
        // been logged.
        subscriptionDetails ?: return
        launchBillingFlow(subscriptionDetails)
    }

    private var alertCallback: ((String) -> Unit)? = null
    private var activity: AppCompatActivity? = null
    fun initialize(activity: AppCompatActivity, onPurchaseUpdated: (BillingResult, List<Purchase>?) -> Unit, showAlert: (String) -> Unit) {
        this.activity = activity

        // onPurchaseUpdated becomes the client's purchase listener, so purchase results from the
        // flow are delivered to the caller and not to this class.
        billingClient = BillingClient.newBuilder(activity.baseContext).setListener(onPurchaseUpdated).enablePendingPurchases()
            .build()

        alertCallback = showAlert
    }

    fun purchaseSubscription(onNoSkuDetailsClosure: () -> Unit): OnboardingPremiumPurchaseFragment {
        // The fragment gets the details cached at creation time, but subscribeClosure re-reads
        // currentSkuDetails when tapped, so a later refresh is picked up.
        return OnboardingPremiumPurchaseFragment.create(skuDetails = currentSkuDetails,
            subscribeClosure = { onPurchaseClicked(currentSkuDetails) },
            noSkuDetailsClosure = onNoSkuDetailsClosure)
    }

    fun purchaseCurrentSku() {
        // Returning on null here also skips the click log in onPurchaseClicked.
        onPurchaseClicked(currentSkuDetails ?: return)
    }

    fun gracePeriodReceipt(): BillingReceipt? = lastReceipt

    fun saveReceipt(lastReceipt: BillingReceipt) {
        this.lastReceipt = lastReceipt
        // Analytics receive the receipt first, then the trial flag derived from that same receipt.
        billingAnalyticsInteractor.trackSubscriptionPurchased(lastReceipt)
        billingAnalyticsInteractor.trackFreeTrialUsed(lastReceipt.isTrialPeriod.not())
    }

    fun acknowledgePurchase(purchase: Purchase, listener: b_2) {
        // When the purchase is already acknowledged, nothing is sent and the listener is never called.
        if (!purchase.isAcknowledged) {
            // Acknowledge purchase
            billingClient?.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(), listener)
        }
    }

    fun release() {
        // endConnection runs only while the flag says connected; the client and activity
        // references stay set afterwards.
        if (connected) {
            billingClient?.endConnection()
        }
    }

    companion object
}
