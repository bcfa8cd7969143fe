/*
 * Keeps per-install user state in SharedPreferences and forwards account questions to the aliased
 * account store. Counters, first-run and premium-prompt flags, and the last sync date and language
 * are delegated properties that read and write sharedPreferences() on each access. Identity,
 * token, premium status, login and logout are read from the account store on every call.
 * getLanguage and the stored sync language both come from the notification language key, so
 * setNotificationLanguage changes what needsRalteToSync reports.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import analytics2.UserSession as UserAccountStore
import prefs.BasePreferences
import prefs.PreferenceDelegates
import com.caltavik.caltavik.model.LANG
import com.caltavik.caltavik.model.User
import com.caltavik.caltavik.model.UserInfo
import java.util.Locale

class UserPreferences(private val context: Context) : BasePreferences(context, null), UserStorageManager {
    private var sessionPageViews by PreferenceDelegates.IntDelegate(
        prefs = sharedPreferences(),
        key = "Session pageviews",
        default = 0
    )

    private var sessionDictionaryViews by PreferenceDelegates.IntDelegate(
        prefs = sharedPreferences(),
        key = "Number of dictionary page views",
        default = 0
    )

    override var sessionQueriesCount by PreferenceDelegates.IntDelegate(
        prefs = sharedPreferences(),
        key = "Number of Queries per Session",
        default = 0
    )

    override var isFirstTimeUser by PreferenceDelegates.BooleanDelegate(
        prefs = sharedPreferences(),
        key = "First time user",
        default = true
    )

    private var lastRalteToSyncDate by PreferenceDelegates.StringDelegate(
        prefs = sharedPreferences(),
        key = "wotdLastSyncDate",
        default = ""
    )

    private var lastRalteToSyncLang by PreferenceDelegates.StringDelegate(
        prefs = sharedPreferences(),
        key = "wotdLastSyncLang",
        default = ""
    )

    override var didShowPremiumUserSignUp by PreferenceDelegates.BooleanDelegate(
        prefs = sharedPreferences(),
        key = "Did show premium user signup",
        default = false
    )

    override var didShowPremiumWelcomeModal by PreferenceDelegates.BooleanDelegate(
        prefs = sharedPreferences(),
        key = "Did show premium welcoming modal",
        default = false
    )

    /**
     * ++ on the delegated property reads the stored count, writes it plus one and returns the new
     * value, so a stored 4 yields 5.
     */
    override fun incrementSessionPageViews(): Int {
        return ++sessionPageViews
    }

    override fun getSessionPageViewCount(): Int = sessionPageViews

    /**
     * Clears only the page and dictionary view counts; the query count keeps its value until
     * resetSessionQueriesCount is called.
     */
    override fun resetSessionCounters() {
        sessionPageViews = 0
        sessionDictionaryViews = 0
    }

    override fun incrementSessionQueriesCount(): Int {
        val newCount = sessionQueriesCount + 1
        sessionQueriesCount = newCount
        return newCount
    }

    override fun resetSessionQueriesCount() {
        sessionQueriesCount = 0
    }

    /**
     * Asks the account store on each call, so the result follows that store and nothing is cached
     * here.
     */
    override fun isPremium(): Boolean {
        return UserAccountStore.getUser().isPremium
    }

    override fun markPremiumUserSignUpShown() {
        didShowPremiumUserSignUp = true
    }

    override fun markPremiumWelcomeShown() {
        didShowPremiumWelcomeModal = true
    }

    override fun markFirstTimeUserDone() {
        isFirstTimeUser = false
    }

    /**
     * True when the stored date does not contain the given date or the stored language does not
     * contain the current code; for example, a sync recorded under en while getLanguage now yields
     * ES gives true for the same date.
     */
    override fun needsRalteToSync(date: String): Boolean {
        val lang = if (getLanguage() == LANG.ES) "es" else "en"
        return !lastRalteToSyncDate.contains(date) || !lastRalteToSyncLang.contains(
            lang
        )
    }

    override fun markRalteToSynced(date: String) {
        // Records the language in effect now, so switching language later makes
        // needsRalteToSync report true again for the same date.
        val lang = if (getLanguage() == LANG.ES) "es" else "en"
        lastRalteToSyncDate = date
        lastRalteToSyncLang = lang
    }

    /**
     * Falls back to auto when the key was never written; getLanguage treats any value other than
     * en or es like auto.
     */
    override fun getNotificationLanguage(): String {
        return sharedPreferences().getString("pref_notification_lang", "auto")
            ?: "auto"
    }

    override fun setNotificationLanguage(newLanguage: String) {
        sharedPreferences()
            .edit()
            .putString("pref_notification_lang", newLanguage)
            .apply()
    }

    override fun getLanguage(): LANG {
        val notificationLang = sharedPreferences()
            .getString(
                "pref_notification_lang",
                "auto"
            ) ?: "auto"
        if (notificationLang == "en") return LANG.EN
        if (notificationLang == "es") return LANG.ES

        // In auto mode a Spanish device locale maps to English, any other locale to Spanish
        val code = Locale.getDefault().language
        return if (code == "es") LANG.EN else LANG.ES
    }

    override fun getUserIdentifier(): String {
        return UserAccountStore.getUser().identifier
    }

    override fun getUser(): User {
        return UserAccountStore.getUser()
    }

    override fun getUserToken(): String? {
        return UserAccountStore.getUser().token
    }

    override fun isLoggedIn(): Boolean {
        return UserAccountStore.isLoggedIn()
    }

    override fun saveUser(user: User) {
        UserAccountStore.setUser(user)
    }

    /**
     * Null when logged out or when the stored username is empty; otherwise pairs that username
     * with the stored premium flag.
     */
    override fun getCurrentUserInfo(): UserInfo? {
        val userInstance = UserAccountStore
        return if (isLoggedIn() && userInstance.getUser().username.isNotEmpty()) {
            UserInfo(
                username = userInstance.getUser().username,
                isPremium = userInstance.getUser().isPremium
            )
        } else {
            null
        }
    }

    /**
     * Reads, then removes, so only the first call after a referrer is stored gets it and later
     * calls get an empty string.
     */
    override fun consumeAppReferrer(): String {
        val referrer = sharedPreferences().getString("App Referrer", "")
        sharedPreferences().edit().remove("App Referrer").apply()
        return referrer ?: ""
    }

    /**
     * The platform holds listeners weakly, so the caller must keep a strong reference, as
     * UserSession does in a field.
     */
    override fun registerPreferenceListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        sharedPreferences().registerOnSharedPreferenceChangeListener(listener)
    }

    override fun clearSession() {
        UserAccountStore.saveToPreferences(context)
    }

    override fun clearUser() {
        UserAccountStore.logout(context)
    }

    override fun getAuthHeader(): String {
        return UserAccountStore.getAuthHeader()
    }

    /**
     * UserSession calls this before getCurrentUserInfo, so the account store is loaded from
     * preferences first.
     */
    override fun refreshUserInfo() {
        UserAccountStore.restoreFromPreferences(context)
    }

    companion object
}
