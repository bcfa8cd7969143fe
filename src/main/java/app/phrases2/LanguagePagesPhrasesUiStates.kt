/*
 * Keeps the English and Spanish phrase states apart, both starting as Loading.
 */
package app.phrases2

data class LanguagePagesPhrasesUiStates(
    val englishPhrases: PhrasesState = PhrasesState.Loading,
    val spanishPhrases: PhrasesState = PhrasesState.Loading
)
