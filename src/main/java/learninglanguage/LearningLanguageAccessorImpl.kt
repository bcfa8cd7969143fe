package learninglanguage

import android.content.Context
import androidx.preference.PreferenceManager
import app.language.LearningLanguageAccessor
import buildconfig.BuildConfigAccessor
import java.util.Locale

/**
 * The learning language is the one chosen in the language settings ("pref_notification_lang", the
 * setting that app.session.UserPreferences.getLanguage reads). While it is "auto", a Spanish device
 * learns English and any other device learns Spanish.
 */
class LearningLanguageAccessorImpl(
    private val buildConfigAccessor: BuildConfigAccessor,
    private val context: Context,
) : LearningLanguageAccessor {
    override fun getLearningLanguage(): String {
        val chosen = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_notification_lang", "auto")
        if (chosen == "en" || chosen == "es") return chosen
        return if (Locale.getDefault().language == "es") "en" else "es"
    }
}
