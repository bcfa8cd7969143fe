package billing

import java.util.Date

/** The subscription facts that the activity hosting the screens knows (HomeActivity). */
interface SubscriptionDelegate {
    fun getSubscriptionExpiryDate(): Date?

    fun refreshPurchases()
}
