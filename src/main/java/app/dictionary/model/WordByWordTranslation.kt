/*
 * Pairs a query word with its list of TranslationWithGender entries.
 */
package app.dictionary.model

data class WordByWordTranslation(val queryWord: String, val translations: List<TranslationWithGender>)
