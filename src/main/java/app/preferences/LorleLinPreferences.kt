/*
 * Stores whether Spanish is the selected source language, in the preferences file named
 * KEY_VOICE_TRANSLATION_PREFERENCES.
 */
package app.preferences

import android.content.Context
import prefs.BasePreferences
import prefs.PreferenceDelegates
import com.caltavik.caltavik.model.LANG as Language
import language.UiLanguageAccessor

class LorleLinPreferences(context: Context, uiLanguageAccessor: UiLanguageAccessor) : BasePreferences(context, "KEY_VOICE_TRANSLATION_PREFERENCES") {

    /**
     * The fallback value is fixed when the object is built: true only if the UI language at that
     * moment is Spanish.
     */
    var isSpanishSelected: Boolean by PreferenceDelegates.BooleanPreference(
        preferences,
        "KEY_SOURCE_SELECTED_LANGUAGE_IS_SPANISH",
        uiLanguageAccessor.language == Language.ES
    )

    companion object
}
