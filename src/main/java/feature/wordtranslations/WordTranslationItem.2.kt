/*
 * Models the two kinds of translation-list rows: a translation with both sense texts and a
 * vocabulary flag, or an AdState section header.
 */
package feature.wordtranslations

sealed interface WordTranslationItem {
    data class WordTranslation(
        val translationId: Int,
        val translation: String,
        val englishSense: String,
        val spanishSense: String,
        val isPartOfVocabList: Boolean,
    ) : WordTranslationItem

    data class TranslationsSectionHeader(val type: AdState) : WordTranslationItem
}
