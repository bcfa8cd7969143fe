/*
 * Declares the state kept for the signed-in user and the running session: flags as mutable
 * properties, counters as increment and reset pairs, and accessors for the user, its token, auth
 * header and languages. Only the last three members have bodies, and each forwards to another
 * member here, so an implementation stores the rest and these aliases follow whatever it does.
 */
package app.session

import android.content.SharedPreferences
import com.caltavik.caltavik.model.LANG
import com.caltavik.caltavik.model.User
import com.caltavik.caltavik.model.UserInfo

/**
 * The signed-in user and the per-user settings and counters; [UserPreferences] implements it.
 */
interface UserStorageManager {
    var sessionQueriesCount: Int
    var isFirstTimeUser: Boolean
    var didShowPremiumUserSignUp: Boolean
    var didShowPremiumWelcomeModal: Boolean

    fun incrementSessionPageViews(): Int
    fun getSessionPageViewCount(): Int
    fun resetSessionCounters()
    fun incrementSessionQueriesCount(): Int
    fun resetSessionQueriesCount()
    fun isPremium(): Boolean
    fun markPremiumUserSignUpShown()
    fun markPremiumWelcomeShown()
    fun markFirstTimeUserDone()
    fun needsRalteToSync(date: String): Boolean
    fun markRalteToSynced(date: String)
    fun getNotificationLanguage(): String
    fun setNotificationLanguage(newLanguage: String)
    fun getLanguage(): LANG
    fun getUserIdentifier(): String
    fun getUser(): User
    fun getUserToken(): String?
    fun isLoggedIn(): Boolean
    fun saveUser(user: User)
    fun getCurrentUserInfo(): UserInfo?
    fun consumeAppReferrer(): String
    fun registerPreferenceListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)
    fun clearSession()
    fun clearUser()
    fun getAuthHeader(): String
    fun refreshUserInfo()

    /**
     * Returns whatever incrementSessionQueriesCount returns, so overriding that method changes
     * this one too.
     */
    fun incrementQueriesSearched(): Int = incrementSessionQueriesCount()
    fun numberOfQueriesThisSession(): Int = sessionQueriesCount
    /** The referrer URL of the app open, read once per session. */
    fun getAppSourceUrl(): String = consumeAppReferrer()
}
