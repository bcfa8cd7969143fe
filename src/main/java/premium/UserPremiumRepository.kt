/*
 * Decides premium from two sources: a purchase recorded on this device, or the signed-in account.
 * Either one makes isPremium true.
 */
package premium

import app.preferences.PremiumStatePreferences
import app.session.UserStorageManager

/**
 * Premium when the subscription was bought on this device or the signed-in account has it.
 */
class UserPremiumRepository(
    private val premiumStatePreferences: PremiumStatePreferences,
    private val userStorageManager: UserStorageManager,
) : PremiumStateAccessor {
    override fun isPremium(): Boolean =
        premiumStatePreferences.hasBoughtSubscriptionOnDevice || userStorageManager.isPremium()

    override val state: PremiumSubscriptionSource
        get() = when {
            // Checked first, so a user with both sources reports PlaySubscription.
            premiumStatePreferences.hasBoughtSubscriptionOnDevice -> PremiumSubscriptionSource.PlaySubscription
            userStorageManager.isPremium() -> PremiumSubscriptionSource.Account
            else -> PremiumSubscriptionSource.None
        }
}
