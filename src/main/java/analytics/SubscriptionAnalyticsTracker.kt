/*
 * Reports subscription and trial state to analytics. Each receipt becomes the same property set on
 * both the user side and the people side, while trial starts, payments and upgrades become events.
 * All dates pass through the date provider with one second-precision pattern that carries no zone.
 * Purchase tracking sends the user properties first and the people properties second. Upgrade
 * tracking sets the Upgrade Status property before it sends its event.
 */
package analytics

import app.date.DateTimeProvider
import com.caltavik.caltavik.model.BillingReceipt
import java.util.Date

class SubscriptionAnalyticsTracker(
    private val analyticsService: AnalyticsService,
    private val dateTimeProvider: DateTimeProvider,
) {

    /**
     * Holds the same keys and values as trackSubscriptionUser, so editing one method without the
     * other makes the people and user sides disagree.
     */
    private fun trackSubscriptionPeople(receipt: BillingReceipt) {
        analyticsService.sendPeopleProperty {
            putProperty("subscription_status", receipt.subscriptionStatus())
            // The value is the negation of the expired-or-cancelled flag, so a receipt that is
            // still active reports true.
            putProperty("is_premium", !receipt.isExpiredOrCancelled)
            putProperty("subscription_purchase_platform", "android")
            putProperty(
                "subscription_term_start",
                dateTimeProvider.formatDate(receipt.termStart, "yyyy-MM-dd'T'HH:mm:ss")
            )
            // The term duration is always 12, whatever the receipt holds.
            putProperty("subscription_term_duration", 12)
            // Term end comes from expiryTimeMillis wrapped in a Date. Term start uses the
            // receipt's termStart directly, and the original start uses startTimeMillis.
            putProperty(
                "subscription_term_end",
                dateTimeProvider.formatDate(Date(receipt.expiryTimeMillis), "yyyy-MM-dd'T'HH:mm:ss")
            )
            putProperty("subscription_autorenew_active", receipt.autoRenewing)
            putProperty("subscription_renewal_count", receipt.renewalCount)
            putProperty(
                "subscription_original_start_date",
                dateTimeProvider.formatDate(Date(receipt.startTimeMillis), "yyyy-MM-dd'T'HH:mm:ss")
            )
        }
    }

    private fun trackSubscriptionUser(receipt: BillingReceipt) {
        analyticsService.sendUserProperty {
            putProperty("subscription_status", receipt.subscriptionStatus())
            putProperty("is_premium", !receipt.isExpiredOrCancelled)
            putProperty("subscription_purchase_platform", "android")
            putProperty(
                "subscription_term_start",
                dateTimeProvider.formatDate(receipt.termStart, "yyyy-MM-dd'T'HH:mm:ss")
            )
            putProperty("subscription_term_duration", 12)
            putProperty(
                "subscription_term_end",
                dateTimeProvider.formatDate(Date(receipt.expiryTimeMillis), "yyyy-MM-dd'T'HH:mm:ss")
            )
            putProperty("subscription_autorenew_active", receipt.autoRenewing)
            putProperty("subscription_renewal_count", receipt.renewalCount)
            putProperty(
                "subscription_original_start_date",
                dateTimeProvider.formatDate(Date(receipt.startTimeMillis), "yyyy-MM-dd'T'HH:mm:ss")
            )
        }
    }

    /**
     * The same flag goes to both the user and the people property stores.
     */
    fun trackFreeTrialUsed(used: Boolean) {
        analyticsService.sendUserProperty {
            putProperty("subscription_free_trial_used", used)
        }
        analyticsService.sendPeopleProperty {
            putProperty("subscription_free_trial_used", used)
        }
    }

    fun trackPaymentSucceeded() {
        analyticsService.sendEvent("Subscription Payment Succeeded") {
            putParam("payment_method", "google_play")
        }
    }

    /**
     * Both durations are sent as passed; nothing here checks them against the two dates.
     */
    fun trackTrialStarted(
        startDate: Date,
        expirationDate: Date,
        trialDuration: Int,
        subscriptionTermDuration: Int
    ) {
        analyticsService.sendEvent("Subscription Trial Started") {
            putParam(
                "trial_start_date",
                dateTimeProvider.formatDate(startDate, "yyyy-MM-dd'T'HH:mm:ss")
            )
            putParam(
                "trial_end_date",
                dateTimeProvider.formatDate(expirationDate, "yyyy-MM-dd'T'HH:mm:ss")
            )
            putParam("trial_duration", trialDuration)
            putParam("subscription_term_duration", subscriptionTermDuration)
        }
    }

    fun trackSubscriptionPurchased(lastReceipt: BillingReceipt) {
        trackSubscriptionUser(lastReceipt)
        trackSubscriptionPeople(lastReceipt)
    }

    /**
     * Goes through trackUpgradeStatus first, so the Upgrade Status property and the event's Status
     * param both read true.
     */
    fun trackUpgrade() {
        trackUpgradeStatus(true)
        analyticsService.sendEvent("Upgrade") {
            putParam("Status", true)
        }
    }

    fun trackUpgradeStatus(upgraded: Boolean) {
        analyticsService.sendUserProperty {
            putProperty("Upgrade Status", upgraded)
        }
    }
}
