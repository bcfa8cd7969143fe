package app.language

import android.content.Intent
import com.caltavik.caltavik.App
import kotlinx.coroutines.CoroutineScope

/** Changes the app's language; [LanguagePreferenceSetter] does it in the scope that its view model sets. */
interface LanguagePreferences {
    fun setLanguage(lang: String, sync: Boolean, onComplete: ((Boolean) -> Unit)?)

    fun setCoroutineScope(scope: CoroutineScope)

    companion object {
        /** Saves [language] through the view model's delegate, then starts the app again at its launcher screen. */
        fun persistLanguageAndStartHomeActivity(viewModel: LanguagePreferences, language: String) =
            viewModel.setLanguage(language, true) {
                val context = App.getContext()
                context.packageManager.getLaunchIntentForPackage(context.packageName)
                    ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    ?.let(context::startActivity)
            }
    }
}
