/*
 * Runs BillingManager under Robolectric, where no Play Store app is present. A purchase attempt
 * must yield exactly one alert. No product details or grace-period receipt may be set, and neither
 * the purchase listener nor the query callbacks may run. No activity may be started.
 */
package app.navigation.dialog

import analytics.AnalyticsServiceImpl
import analytics.SubscriptionAnalyticsTracker
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.date.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    @Test
    fun withNoPlayStoreTheSubscriptionCannotBeBoughtAndNothingIsPurchased() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The AppCompat theme is set before setup, since an AppCompatActivity needs one to be
        // created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val billingManager = BillingManager(SubscriptionAnalyticsTracker(AnalyticsServiceImpl(activity), DateUtils()))
        val alerts = mutableListOf<String>()
        var purchasesUpdated = false
        // The purchase-update listener and the alert callback are both recorded, so the assertions
        // can tell which of them ran.
        billingManager.initialize(activity, { _, _ -> purchasesUpdated = true }, { alerts += it })

        // Play Billing answers the connection itself: with no Play Store there is nothing to bind.
        var purchasesListed = false
        billingManager.queryPurchases { _, _ -> purchasesListed = true }
        shadowOf(Looper.getMainLooper()).idle()
        // The query above and this check both set purchasesListed, which must stay false.
        billingManager.checkSubscription(false) { purchasesListed = true }
        billingManager.purchaseCurrentSku()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one alert is expected: the failed purchase's message.
        assertEquals(listOf("Unable to complete purchase. Ensure Google Play Services has been updated to the latest version."), alerts)
        assertNull(billingManager.currentSkuDetails)
        assertNull(billingManager.gracePeriodReceipt())
        assertFalse(purchasesListed)
        assertFalse(purchasesUpdated)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
