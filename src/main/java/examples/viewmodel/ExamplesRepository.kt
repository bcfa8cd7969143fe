package examples.viewmodel

import kotlinx.coroutines.flow.StateFlow

/**
 * The reference page's examples for both language pages, as LanguageExamplesViewModel keeps them.
 */
interface ExamplesRepository {
    val state: StateFlow<LanguagePagesExamplesUiStates>

    suspend fun loadExamples(query: String, isEnglish: Boolean)

    fun updateExampleFilter(id: String, isEnglish: Boolean)
}
