/*
 * Pairs one Translation with its list of Example2 entries.
 */
package app.dictionary.model

data class TranslationDetails(
    val translation: Translation,
    val examples: List<Example2>
)
