package app.language

import kotlinx.coroutines.CoroutineScope

/** Changes the app's language; [LanguagePreferenceSetter] does it in the scope that its view model sets. */
interface LanguagePreferences {
    fun setLanguage(lang: String, sync: Boolean, onComplete: ((Boolean) -> Unit)?)

    fun setCoroutineScope(scope: CoroutineScope)
}
