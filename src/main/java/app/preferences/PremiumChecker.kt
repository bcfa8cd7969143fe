package app.preferences

import analytics2.UserSession
import android.content.Context
import android.preference.PreferenceManager

object PremiumChecker {
    // Premium if bought on this device or on the signed-in account
    @JvmStatic
    fun isPremium(context: Context): Boolean {
        val hasBuyOnDevice = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sd_sub1_purchased", false)
        // The device flag is checked first, so the user session is consulted only when it is
        // false.
        return hasBuyOnDevice || UserSession.getUser().isPremium
    }
}
