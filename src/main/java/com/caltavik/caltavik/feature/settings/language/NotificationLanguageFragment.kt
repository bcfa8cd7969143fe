/*
 * Shows the notification language preferences from an XML resource. On creation it reads the
 * stored choice from default shared preferences, so the hosting activity can pick it up.
 */
package com.caltavik.caltavik.feature.settings.language

import android.os.Bundle
import android.preference.PreferenceFragment
import androidx.preference.PreferenceManager
import com.caltavik.caltavik.R

class NotificationLanguageFragment : PreferenceFragment() {
    var notificationLanguage: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Load the preference XML file
        addPreferencesFromResource(R.xml.pref_notification_language)
        // Falls back to "auto" when nothing is stored; the value is read only here, once per
        // onCreate.
        notificationLanguage = PreferenceManager
            .getDefaultSharedPreferences(activity)
            .getString("pref_notification_lang", "auto")
    }

    companion object {
        fun newInstance(): NotificationLanguageFragment {
            return NotificationLanguageFragment()
        }
    }
}
