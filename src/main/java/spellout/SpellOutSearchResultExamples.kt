/*
 * Holds one number's English and Spanish noun and adjective example sentences.
 */
package spellout

data class SpellOutSearchResultExamples(
    val nounExampleEn: String,
    val nounExampleEs: String,
    val adjectiveExampleEn: String,
    val adjectiveExampleEs: String
)
