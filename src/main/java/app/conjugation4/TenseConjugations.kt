/*
 * Pairs a tense name resource with its conjugation rows.
 */
package app.conjugation4

data class TenseConjugations(
    val tenseNameRes: Int,
    val conjugations: List<String>,
)
