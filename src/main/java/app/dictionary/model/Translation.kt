/*
 * One lettered translation group with gendered translations, register labels, optional context and
 * regions.
 */
package app.dictionary.model

data class Translation(
    val letter: String,
    val translations: List<TranslationWithGender>,
    val registerLabels: List<String>,
    val translationContext: String?,
    val greenRegions: List<String>
)
