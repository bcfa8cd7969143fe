/*
 * Reads the notification language preference and maps it either to a language code or to a
 * localized display name.
 */
package analytics2

import android.content.Context
import androidx.preference.PreferenceManager
import com.caltavik.caltavik.R

abstract class NotificationLanguage {
    companion object {
        fun getLanguageCode(context: Context): String {
            val value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_notification_lang", "auto")
            // Only "es" selects Spanish. "auto", a missing preference and any other value all give
            // "en".
            return when (value) {
                "es" -> "es"
                "auto" -> "en"
                else -> "en"
            }
        }

        fun getLanguageName(context: Context): String {
            val value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_notification_lang", "auto") ?: return "Spanish"
            // Mirrors getLanguageCode: "es" picks the Spanish name resource, and every other value
            // picks the English one.
            return when (value) {
                "es" -> context.getString(R.string.analytics_notification_language_lang_spanish)
                "auto" -> context.getString(R.string.analytics_notification_language_lang_english)
                else -> context.getString(R.string.analytics_notification_language_lang_english)
            }
        }
    }
}
