/*
 * Records each selected list result as one comma-joined line in the storage returned by
 * AppContainer.cookieStorage(), and exposes the stored lines as a Flow through getAdapter.
 */
package app.data.tables

import app.util.AppContainer
import app.language.LearningLanguageAccessor
import kotlinx.coroutines.flow.Flow
import storage.CookieUtils

class ListEventLogger(
    private val learningLanguageAccessor: LearningLanguageAccessor,
) : ResultListener {
    private val events = AppContainer.cookieStorage()

    override fun onResultSelected(
        position: Int,
        listName: String,
        translation: String,
        word: String,
        isEn: Boolean,
    ) {
        val learningLanguage = if (isEn) "en" else "es"
        // The word is kept when the learning language matches the result's language. For example,
        // isEn with learning code "en" saves the word, and anything else saves the translation.
        val saveData =
            if (learningLanguageAccessor.languageCode() == learningLanguage) {
                word
            } else {
                translation
            }
        events.addEntry("$position,$listName,$saveData")
    }

    override fun getAdapter(): Flow<List<String>> = CookieUtils.asFlow(events)
}
