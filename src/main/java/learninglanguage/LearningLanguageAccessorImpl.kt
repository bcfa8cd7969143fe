package learninglanguage

import android.content.Context
import app.language.LearningLanguageAccessor
import app.session.UserPreferences
import buildconfig.BuildConfigAccessor

/**
 * The learning language is the one chosen in the language settings, which the user preferences
 * keep (with the device language deciding while it is "auto").
 */
class LearningLanguageAccessorImpl(
    private val buildConfigAccessor: BuildConfigAccessor,
    private val context: Context,
) : LearningLanguageAccessor {
    override fun getLearningLanguage(): String = UserPreferences(context).getLanguage().code
}
