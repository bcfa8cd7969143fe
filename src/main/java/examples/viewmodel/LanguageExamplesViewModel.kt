/*
 * Keeps one examples state per language in a StateFlow, loads it through the repository, and lets
 * one example per language be expanded at a time. loadExamples moves a language from Loading to
 * Success or Error. updateExampleFilter acts only once that language holds Success, because it
 * edits expandedId inside that state. Both methods write through updateLanguageState, which
 * replaces only the chosen language's field.
 */
package examples.viewmodel

import app.dictionary.model.DictionaryExamplesState
import com.caltavik.caltavik.model.LANG as Language
import connectivity.InternetConnectionDetectionController
import app.search.ExampleRepository
import kotlinx.collections.immutable.toPersistentList
import com.caltavik.caltavik.model.network.ApiOperationResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Shared example state for the dictionary language pages. Owns the per-language request and filter lifecycle.
 */
class LanguageExamplesViewModel(
    private val getExamples: ExampleRepository,
    internetConnectionDetectionController: InternetConnectionDetectionController,
) : ExamplesRepository {

    /**
     * Connectivity is read once, at construction: if connected, both languages start as Loading,
     * otherwise as null, meaning no request has started.
     */
    private val mutableState: MutableStateFlow<LanguagePagesExamplesUiStates> =
        MutableStateFlow(
            LanguagePagesExamplesUiStates(
                englishExamples = if (internetConnectionDetectionController.isConnected().value) {
                    DictionaryExamplesState.LoadingState
                } else {
                    null
                },
                spanishExamples = if (internetConnectionDetectionController.isConnected().value) {
                    DictionaryExamplesState.LoadingState
                } else {
                    null
                },
            ),
        )
    override val state: StateFlow<LanguagePagesExamplesUiStates> = mutableState

    /**
     * Loads the examples for one language, unless that language already holds a success state.
     */
    override suspend fun loadExamples(query: String, isEnglish: Boolean) {
        val currentState = state.value
        val currentExamples = if (isEnglish) currentState.englishExamples else currentState.spanishExamples
        // A Success is kept, so repeat calls don't refetch, while Loading, Error or null proceed,
        // which lets an Error be retried.
        if (currentExamples is DictionaryExamplesState.SuccessState) return

        // Loading is set before the suspending fetch, so observers see progress and any earlier
        // Error is replaced.
        updateLanguageState(
            isEnglish = isEnglish,
            examples = DictionaryExamplesState.LoadingState,
        )

        val languageCode = if (isEnglish) Language.EN else Language.ES
        when (val result = getExamples.fetchExamples(query, languageCode.code)) {
            is ApiOperationResult.Success -> {
                // Fresh results start with nothing expanded.
                updateLanguageState(
                    isEnglish = isEnglish,
                    examples = DictionaryExamplesState.SuccessState(
                        examples = result.value.toPersistentList(),
                        expandedId = null,
                    ),
                )
            }

            else -> {
                // Every non-Success result becomes ErrorState with no details kept.
                updateLanguageState(
                    isEnglish = isEnglish,
                    examples = DictionaryExamplesState.ErrorState,
                )
            }
        }
    }

    /**
     * Toggles the expanded example: selecting the expanded one collapses it.
     */
    override fun updateExampleFilter(id: String, isEnglish: Boolean) {
        val examplesState = if (isEnglish) state.value.englishExamples else state.value.spanishExamples
        // Taps during Loading, Error or null are ignored.
        if (examplesState !is DictionaryExamplesState.SuccessState) return

        // If "a" is expanded, id "a" collapses it to null and id "b" expands "b" instead.
        updateLanguageState(
            isEnglish = isEnglish,
            examples = examplesState.copy(expandedId = if (examplesState.expandedId == id) null else id),
        )
    }

    private fun updateLanguageState(
        isEnglish: Boolean,
        examples: DictionaryExamplesState?,
    ) {
        // update retries the copy on the latest value, so a write to one language doesn't drop a
        // concurrent write to the other.
        mutableState.update {
            if (isEnglish) it.copy(englishExamples = examples) else it.copy(spanishExamples = examples)
        }
    }
}
