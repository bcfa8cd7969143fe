/*
 * Loads translation phrases per language into one StateFlow of LanguagePagesPhrasesUiStates.
 * search picks the English or Spanish slot and goes on only while that slot is still Loading and
 * the query has no space. It then fetches through the repository and writes Success or Error into
 * that slot. updateState is the only writer, and it copies just the chosen field so the other
 * language's state stays as it was.
 */
package app.phrases2

import kotlinx.collections.immutable.toImmutableList
import search.language.PhrasesRepository as GetPhrasesUseCase
import com.caltavik.caltavik.model.network.ApiOperationResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class PhrasesViewModel(
    private val getPhrases: GetPhrasesUseCase,
) : PhrasesRepository {

    private val state: MutableStateFlow<LanguagePagesPhrasesUiStates> =
        MutableStateFlow(LanguagePagesPhrasesUiStates())

    override val uiState: StateFlow<LanguagePagesPhrasesUiStates> get() = state

    private fun updateState(isEnglish: Boolean, phrases: PhrasesState) {
        // update applies the lambda as an atomic compare-and-set and retries it if another writer
        // changed the state in between.
        return state.update { currentState ->
            val newState = when (isEnglish) {
                true -> currentState.copy(englishPhrases = phrases)
                false -> currentState.copy(spanishPhrases = phrases)
            }
            newState
        }
    }

    override suspend fun search(query: String, isEnglish: Boolean) {
        val phrases = when (isEnglish) {
            true -> state.value.englishPhrases
            false -> state.value.spanishPhrases
        }
        // Once a slot holds Success or Error, later calls return without fetching. A query with a
        // space, such as "buenos dias", is always ignored.
        if (phrases != PhrasesState.Loading || query.contains(" ")) return

        updateState(isEnglish, PhrasesState.Loading)
        val phrasesResult = getPhrases.searchPhrases(query, isEnglish)
        when (phrasesResult) {
            is ApiOperationResult.Success -> {
                val success = phrasesResult.value
                // An empty phrase list is shown as Error, the same as a failed call.
                if (success.isEmpty()) {
                    updateState(isEnglish, PhrasesState.Error)
                } else {
                    updateState(isEnglish, PhrasesState.Success(success.toImmutableList()))
                }
            }
            else -> updateState(isEnglish, PhrasesState.Error)
        }
    }
}
