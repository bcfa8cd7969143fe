/*
 * Gives read-only access to two stored IAB TCF consent values: whether GDPR applies, as an int,
 * and the nullable TC string.
 */
package app.preferences

import android.content.Context
import prefs.BasePreferences
import prefs.PreferenceDelegates

class AdsGdprPreferences(context: Context) : BasePreferences(context, "Ads Gdpr Preferences") {

    val hasGDPR: Int by PreferenceDelegates.IntPreference(preferences, "IABTCF_gdprApplies", 0)
    val gdprString: String? by PreferenceDelegates.StringPreference(preferences, "IABTCF_TCString", null)

    companion object

}
