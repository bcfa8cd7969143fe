/*
 * A translation string with an optional gender; displayText returns the text alone, without the
 * gender.
 */
package app.dictionary.model

data class TranslationWithGender(
    val text: String,
    val gender: String?
) {
    val displayText: String
        get() = text
}
