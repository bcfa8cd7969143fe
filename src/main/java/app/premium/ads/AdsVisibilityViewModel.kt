/*
 * Decides whether ads should be shown. It combines the user's info flow with hidden and enabled
 * flags into one StateFlow on the main dispatcher. hideAds, resetPremiumState and
 * restorePremiumState change the flags, and each change re-evaluates the result.
 */
package app.premium.ads

import app.preferences.PremiumStatePreferences
import premium.PremiumStateAccessor
import app.session.UserSession
import com.caltavik.caltavik.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@Suppress("LeakingThis")
class AdsVisibilityViewModel(
    private val premiumStateStorageManager: PremiumStatePreferences,
    private val premiumStateAccessor: PremiumStateAccessor,
    userAccessor: UserSession
) {

    private val userFlow = userAccessor.getUserInfoFlow()

    private val adsHiddenFlag = MutableStateFlow(false)

    private val adsEnabledFlag = MutableStateFlow(true)

    @Suppress("LeakingThis")
    val shouldShowAds  = combine(userFlow, adsHiddenFlag, adsEnabledFlag,::combineShouldShowAds).stateIn(
        CoroutineScope(Dispatchers.Main),
        SharingStarted.WhileSubscribed(5000),
        false
    )

    init {
        // The enabled flag starts as the opposite of the accessor's premium state.
        adsEnabledFlag.update {  !premiumStateAccessor.isPremium() }
    }

    private fun combineShouldShowAds(userInfo: UserInfo, adsHidden: Boolean, adsQuota: Boolean): Boolean {
        // This is true only when the user is not premium, hideAds has been called and ads are
        // enabled.
        return !userInfo.isPremium && adsHidden && adsQuota
    }


    fun hideAds() {
        adsHiddenFlag.update { true }
    }

    fun resetPremiumState() {
        // The stored purchase is cleared before ads are re-enabled.
        premiumStateStorageManager.clearPurchased()
        adsEnabledFlag.update { true }
    }

    fun restorePremiumState() {
        adsEnabledFlag.update { false }
        premiumStateStorageManager.hasBoughtSubscriptionOnDevice = true
    }

}
