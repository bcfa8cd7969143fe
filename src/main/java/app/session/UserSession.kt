/*
 * Exposes the current username and premium flag as a StateFlow. Construction restores stored user
 * data, seeds the state from it and the premium accessor, then registers a preference listener
 * that refreshes the state when the username or premium key changes. refreshPremiumState lets
 * callers re-read premium status on demand.
 */
package app.session

import android.content.SharedPreferences
import premium.PremiumStateAccessor
import com.caltavik.caltavik.model.UserInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class UserSession(
    userStorageManager: UserStorageManager,
    private val premiumStateAccessor: PremiumStateAccessor
) {
    private val userInfoState: MutableStateFlow<UserInfo>

    /**
     * Kept in a field because SharedPreferences holds listeners weakly; a local would be collected
     * and updates would stop.
     */
    private val preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener

    init {
        // Must run before getCurrentUserInfo; a null result from it seeds a null username.
        userStorageManager.refreshUserInfo()
        userInfoState = MutableStateFlow(
            UserInfo(
                username = userStorageManager.getCurrentUserInfo()?.username,
                isPremium = premiumStateAccessor.isPremium()
            )
        )
        preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
            onPreferenceChanged(preferences, key)
        }
        userStorageManager.registerPreferenceListener(preferenceListener)
    }

    fun refreshPremiumState() {
        userInfoState.update {
            userInfoState.value.copy(isPremium = premiumStateAccessor.isPremium())
        }
    }

    fun getUserInfoFlow(): StateFlow<UserInfo> {
        return userInfoState.asStateFlow()
    }

    fun getUserInfo(): UserInfo {
        return userInfoState.value
    }

    private fun onPreferenceChanged(
        preferences: SharedPreferences,
        key: String?
    ) {
        when (key) {
            "user.username" -> {
                // A removed key falls back to the current username; a blank value becomes null,
                // and premium is re-read as well.
                val username = preferences.getString(key, getUserInfo().username)
                    .orEmpty()
                userInfoState.update {
                    UserInfo(
                        username = username.ifBlank { null },
                        isPremium = premiumStateAccessor.isPremium()
                    )
                }
            }
            "user.isPremium" -> {
                userInfoState.update {
                    userInfoState.value.copy(isPremium = premiumStateAccessor.isPremium())
                }
            }
        }
    }
}
