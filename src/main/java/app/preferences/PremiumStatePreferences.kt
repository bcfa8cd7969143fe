/*
 * Stores whether a subscription was bought on this device, under the key sd_sub1_purchased that
 * PremiumChecker also reads.
 */
package app.preferences

import android.content.Context
import prefs.BasePreferences
import prefs.PreferenceDelegates

class PremiumStatePreferences(context: Context) : BasePreferences(context, "Premium State Preferences") {

    var hasBoughtSubscriptionOnDevice: Boolean by PreferenceDelegates.BooleanPreference(preferences, "sd_sub1_purchased", false)

    fun clearPurchased(){
        // Removing the key, rather than writing false, lets the next read fall back to the
        // default; apply() saves in the background.
        preferences.edit().also {
            it.remove("sd_sub1_purchased")
        }.apply()
    }

    companion object
}
