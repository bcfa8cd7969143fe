/*
 * Holds the signed-in user for the process and mirrors it to the default shared preferences and to
 * AnalyticsTracker. restoreFromPreferences rebuilds the user from the saved keys. login and signUp
 * replace the user from a server response, persist it, push user properties and track success
 * events. logout swaps in an empty User, persists that and clears cookies and analytics
 * properties. getUser, isLoggedIn and getAuthHeader all see whatever user was set last, while
 * setUser changes memory only.
 */
package analytics2

import android.content.Context
import android.preference.PreferenceManager
import app.navigation.dialog.SessionRefreshable
import app.preferences.PremiumChecker
import com.caltavik.caltavik.R
import com.caltavik.caltavik.network.auth.AuthService
import com.caltavik.caltavik.network.auth.SimpleUser
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

object UserSession {
    /**
     * Starts as an empty User until restoreFromPreferences, login or setUser replaces it.
     */
    private var user = com.caltavik.caltavik.model.User()

    /**
     * Pushes the user's identity and subscription fields as analytics user properties, passing the
     * three dates through AnalyticsTracker.formatDateUtc. identifyUser is called last, after every
     * property has been set.
     */
    private fun syncAnalyticsUser(context: Context, user: com.caltavik.caltavik.model.User) {
        AnalyticsTracker.setUserPropertyString(context, R.string.analytics_user_property_logged_in, "true")
        AnalyticsTracker.setUserPropertyString(context, R.string.analytics_user_property_identifier, user.identifier)
        AnalyticsTracker.setUserPropertyString(context, R.string.analytics_user_property_username, user.username)
        AnalyticsTracker.setUserPropertyString(context, R.string.analytics_user_property_subscription_status, user.subscriptionStatus)
        AnalyticsTracker.setUserPropertyString(context, R.string.analytics_user_property_subscription_term_start, AnalyticsTracker.formatDateUtc(user.subscriptionTermStart))
        AnalyticsTracker.setUserPropertyString(context, R.string.analytics_user_property_subscription_original_start, AnalyticsTracker.formatDateUtc(user.subscriptionOriginalStart))
        AnalyticsTracker.setUserProperty(context, R.string.analytics_user_property_subscription_renewal_count, user.subscriptionRenewalCount)
        AnalyticsTracker.setUserProperty(context, R.string.analytics_user_property_is_premium, user.isPremium)
        AnalyticsTracker.setUserProperty(context, R.string.analytics_user_property_subscription_auto_renew, user.subscriptionAutoRenew)
        AnalyticsTracker.setUserPropertyString(context, R.string.analytics_user_property_subscription_expires_date, AnalyticsTracker.formatDateUtc(user.subscriptionExpiresDate))
        AnalyticsTracker.setUserProperty(context, R.string.analytics_user_property_subscription_free_trial_used, user.subscriptionFreeTrialUsed)
        AnalyticsTracker.setUserProperty(context, R.string.analytics_user_property_logged_in_test_group, user.loggedInTestGroup)
        AnalyticsTracker.identifyUser(context, user)
    }

    /**
     * Built from the in-memory token, so it reflects the latest login or logout without reading
     * preferences.
     */
    fun getAuthHeader(): String =
        "Bearer " + user.token

    fun restoreFromPreferences(context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Long.MIN_VALUE marks an absent key and turns a missing date back into null.
        // saveToPreferences removes the key for a null date, so a null survives the round trip.
        val expiresMs = prefs.getLong("user.subscriptionExpiresDate", Long.MIN_VALUE)
        val expiresDate = if (expiresMs != Long.MIN_VALUE) Date(expiresMs) else null
        val termStartMs = prefs.getLong("user.subscriptionTermStart", Long.MIN_VALUE)
        val termStart = if (termStartMs != Long.MIN_VALUE) Date(termStartMs) else null
        val origStartMs = prefs.getLong("user.subscriptionOriginalStart", Long.MIN_VALUE)
        val origStart = if (origStartMs != Long.MIN_VALUE) Date(origStartMs) else null
        // Absent booleans come back as false and an absent renewal count as 0. A null auto-renew
        // flag, free-trial flag or count that was saved earlier is therefore restored as false or
        // 0. No test-group value is passed here.
        user = com.caltavik.caltavik.model.User(
            prefs.getString("user.username", "").toString(),
            prefs.getString("user.id", "").toString(),
            prefs.getString("user.token", "").toString(),
            prefs.getString("user.email", null),
            prefs.getString("user.firstName", null),
            prefs.getString("user.lastName", null),
            prefs.getBoolean("user.isPremium", false),
            prefs.getBoolean("user.subscriptionAutoRenew", false),
            expiresDate,
            prefs.getBoolean("user.subscriptionFreeTrialUsed", false),
            prefs.getString("user.subscriptionPlanId", ""),
            prefs.getString("user.subscriptionPlatform", ""),
            prefs.getString("user.subscriptionStatus", ""),
            termStart,
            origStart,
            prefs.getInt("user.subscriptionRenewalCount", 0)
        )
    }

    fun getUser(): com.caltavik.caltavik.model.User {
        return user
    }

    fun isLoggedIn(): Boolean {
        // After a restore with no saved token, getString returns "" and this is false. A stored
        // token of "abc" makes it true.
        return !user.token.isNullOrEmpty()
    }

    fun login(context: Context, token: String, platform: String, userResponse: SimpleUser) {
        user = com.caltavik.caltavik.model.User(
            userResponse.username,
            "${userResponse.id}",
            token,
            userResponse.email,
            userResponse.firstName,
            userResponse.lastName,
            userResponse.isPremium,
            userResponse.subscriptionAutoRenew,
            userResponse.subscriptionExpiresDate,
            userResponse.subscriptionFreeTrialUsed,
            userResponse.subscriptionPlanId,
            userResponse.subscriptionPlatform,
            userResponse.subscriptionStatus,
            userResponse.subscriptionTermStart,
            userResponse.subscriptionOriginalStart,
            userResponse.subscriptionRenewalCount,
            userResponse.loggedInTestGroup
        )
        // Persisting first puts the saved session in place before the refresh and the analytics
        // calls run.
        saveToPreferences(context)
        // A refresh happens only when the context implements SessionRefreshable and PremiumChecker
        // reports premium.
        if (PremiumChecker.isPremium(context) && context is SessionRefreshable) {
            context.refresh()
        }
        syncAnalyticsUser(context, user)
        // put declares JSONException. If it fails, the event is still tracked, just without
        // platform.
        val properties = JSONObject()
        try {
            properties.put("platform", platform)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Tracked after syncAnalyticsUser, and with it identifyUser, has run.
        AnalyticsTracker.trackEventByResId(context, R.string.analytics_event_login_success, properties)
    }

    /**
     * Leaves the current user untouched and only records a failed login with its platform and
     * reason.
     */
    fun reportLoginFailure(context: Context, platform: String, reason: String) {
        val properties = JSONObject()
        try {
            properties.put("platform", platform)
            properties.put("failure_reason", reason)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AnalyticsTracker.trackEventByResId(context, R.string.analytics_event_login_fail, properties)
    }

    fun logout(context: Context) {
        // Saving the empty User overwrites the persisted session, so a later
        // restoreFromPreferences loads these empty fields instead of the old token.
        user = com.caltavik.caltavik.model.User()
        saveToPreferences(context)
        AuthService.removeCookies()
        // Marks the analytics user as logged out. It then calls showMessage once per user-property
        // resource id and finishes with flush.
        AnalyticsTracker.setUserPropertyString(context, R.string.analytics_user_property_logged_in, "false")
        AnalyticsTracker.showMessage(context, R.string.analytics_user_property_identifier)
        AnalyticsTracker.showMessage(context, R.string.analytics_user_property_username)
        AnalyticsTracker.showMessage(context, R.string.analytics_user_property_is_premium)
        AnalyticsTracker.showMessage(context, R.string.analytics_user_property_subscription_auto_renew)
        AnalyticsTracker.showMessage(context, R.string.analytics_user_property_subscription_expires_date)
        AnalyticsTracker.showMessage(context, R.string.analytics_user_property_subscription_free_trial_used)
        AnalyticsTracker.showMessage(context, R.string.analytics_user_property_subscription_plan_id)
        AnalyticsTracker.showMessage(context, R.string.analytics_user_property_subscription_status)
        AnalyticsTracker.showMessage(context, R.string.analytics_user_property_subscription_term_start)
        AnalyticsTracker.showMessage(context, R.string.analytics_user_property_subscription_original_start)
        AnalyticsTracker.showMessage(context, R.string.analytics_user_property_subscription_renewal_count)
        AnalyticsTracker.flush(context)
    }

    /**
     * The signup success event is tracked before login, so it comes ahead of the login success
     * event that login then records for the same platform.
     */
    fun signUp(context: Context, token: String, platform: String, userResponse: SimpleUser) {
        val properties = JSONObject()
        try {
            properties.put("platform", platform)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AnalyticsTracker.trackEventByResId(context, R.string.analytics_event_signup_success, properties)
        login(context, token, platform, userResponse)
    }

    fun reportSignUpFailure(context: Context, platform: String, reason: String) {
        val properties = JSONObject()
        try {
            properties.put("platform", platform)
            properties.put("failure_reason", reason)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AnalyticsTracker.trackEventByResId(context, R.string.analytics_event_signup_fail, properties)
    }

    /**
     * Writes every user field under its "user." key and applies the changes asynchronously.
     * Nullable booleans, dates and the renewal count are removed rather than written when they are
     * null. Dates are stored as epoch milliseconds from getTime(). A null string is also dropped,
     * since putString with null removes the key.
     */
    fun saveToPreferences(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putString("user.id", user.identifier)
        editor.putString("user.token", user.token)
        editor.putString("user.username", user.username)
        editor.putBoolean("user.isPremium", user.isPremium)
        editor.putString("user.email", user.email)
        editor.putString("user.lastName", user.lastName)
        editor.putString("user.firstName", user.firstName)
        editor.putString("user.subscriptionPlanId", user.subscriptionPlanId)
        editor.putString("user.subscriptionPlatform", user.subscriptionPlatform)
        editor.putString("user.subscriptionStatus", user.subscriptionStatus)
        val autoRenew = user.subscriptionAutoRenew
        if (autoRenew != null) {
            editor.putBoolean("user.subscriptionAutoRenew", autoRenew)
        } else {
            editor.remove("user.subscriptionAutoRenew")
        }
        val freeTrialUsed = user.subscriptionFreeTrialUsed
        if (freeTrialUsed != null) {
            editor.putBoolean("user.subscriptionFreeTrialUsed", freeTrialUsed)
        } else {
            editor.remove("user.subscriptionFreeTrialUsed")
        }
        val expiresDate = user.subscriptionExpiresDate
        if (expiresDate != null) {
            editor.putLong("user.subscriptionExpiresDate", expiresDate.getTime())
        } else {
            editor.remove("user.subscriptionExpiresDate")
        }
        val termStart = user.subscriptionTermStart
        if (termStart != null) {
            editor.putLong("user.subscriptionTermStart", termStart.getTime())
        } else {
            editor.remove("user.subscriptionTermStart")
        }
        val originalStart = user.subscriptionOriginalStart
        if (originalStart != null) {
            editor.putLong("user.subscriptionOriginalStart", originalStart.getTime())
        } else {
            editor.remove("user.subscriptionOriginalStart")
        }
        val renewalCount = user.subscriptionRenewalCount
        if (renewalCount != null) {
            editor.putInt("user.subscriptionRenewalCount", renewalCount)
        } else {
            editor.remove("user.subscriptionRenewalCount")
        }
        editor.apply()
    }

    /**
     * Replaces the in-memory user only. Nothing is persisted or sent to analytics until
     * saveToPreferences or login runs.
     */
    fun setUser(newUser: com.caltavik.caltavik.model.User) {
        this.user = newUser
    }
}
