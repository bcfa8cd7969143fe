/*
 * Ends a user's session by clearing stored user data and resetting WebView navigation handlers and
 * streak repairing. It then re-syncs ad visibility and the analytics upgrade status with the
 * premium state.
 */
package app.sync

import analytics.SubscriptionAnalyticsTracker
import app.premium.ads.AdsVisibilityViewModel
import app.session.UserStorageManager
import app.streaks.StreaksManager
import premium.PremiumStateAccessor
import webview.navigation.WebViewNavigator

class LogOutHandler(
    private val userStorageManager: UserStorageManager,
    private val billingAnalyticsInteractor: SubscriptionAnalyticsTracker,
    private val premiumStateAccessor: PremiumStateAccessor,
    private val adsManager: AdsVisibilityViewModel,
    private val webViewDestinationsNavController: WebViewNavigator,
    private val streaksManager: StreaksManager,
) {
    fun logOut() {
        userStorageManager.clearUser()
        webViewDestinationsNavController.resetAllHandlers()
        streaksManager.resetRepairing()
        // Premium is read only after clearUser, so this branch follows whatever isPremium reports
        // once user data is gone; each branch sends the matching boolean to analytics.
        if (premiumStateAccessor.isPremium()) {
            adsManager.restorePremiumState()
            billingAnalyticsInteractor.trackUpgradeStatus(true)
        } else {
            adsManager.resetPremiumState()
            billingAnalyticsInteractor.trackUpgradeStatus(false)
        }
    }
}
