package app.phrases2

import kotlinx.coroutines.flow.StateFlow

/**
 * The reference page's phrases for both language pages, as PhrasesViewModel keeps them.
 */
interface PhrasesRepository {
    val uiState: StateFlow<LanguagePagesPhrasesUiStates>

    suspend fun search(query: String, isEnglish: Boolean)
}
