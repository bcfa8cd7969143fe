package examples.viewmodel

import app.dictionary.model.DictionaryExamplesState

/** Per-language examples state shown in the page bodies; null while no request has started. */
data class LanguagePagesExamplesUiStates(
    val englishExamples: DictionaryExamplesState?,
    val spanishExamples: DictionaryExamplesState?,
)
