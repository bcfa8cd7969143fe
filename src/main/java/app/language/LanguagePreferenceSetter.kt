package app.language

import app.sync.RalteToSyncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Forwards language changes to the use case, once a coroutine scope has been set.
 */
class LanguagePreferenceSetter(
    private val setLanguagePreferencesUseCase: RalteToSyncer,
) : LanguagePreferences {
    private var scope: CoroutineScope? = null

    override fun setLanguage(lang: String, sync: Boolean, onComplete: ((Boolean) -> Unit)?) {
        // Without a scope set first, the call is dropped: nothing syncs and onComplete is never
        // invoked.
        scope?.launch {
            val result = setLanguagePreferencesUseCase.syncRalteTo(lang, sync)
            onComplete?.invoke(result)
        }
    }

    override fun setCoroutineScope(scope: CoroutineScope) {
        this.scope = scope
    }
}
