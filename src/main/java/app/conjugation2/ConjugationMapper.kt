package app.conjugation2

import com.caltavik.caltavik.model.referencepage.conjugation.Conjugation
import conjugation.hasIrregularMarker

private fun removeBars(s: String): String = s.replace("|", "")

/**
 * Converts lists of Strings into lists of Conjugations, flagging the irregular ones.
 */
fun List<String>.toConjugations(): List<Conjugation> =
    map { Conjugation(it, it.hasIrregularMarker()) }

/**
 * Converts lists of Strings into lists of Conjugations which have the "|" delimiters removed
 * from the text. Irregularity is detected on the original text.
 */
fun List<String>.toStrippedConjugations(): List<Conjugation> =
    map { Conjugation(removeBars(it), it.hasIrregularMarker()) }

/**
 * Strips the raw strings and passes them through buildPronounForms for the given field.
 */
fun filterConjugations(conjugations: List<String>, field: String, infinitive: String): List<Conjugation> {
    return buildPronounForms(field, conjugations.toStrippedConjugations(), infinitive)
}

/**
 * Splits imperfect subjunctive forms holding two comma-separated variants into
 * "imperfectSubjunctive" and "imperfectSubjunctive2".
 */
fun splitImperfectSubjunctive(conjugations: List<String>, infinitive: String): Map<String, List<Conjugation>> {
    val result = mutableMapOf<String, List<Conjugation>>()
    val filteredConjugations = filterConjugations(conjugations, "imperfectSubjunctive", infinitive)
    val imperfects = filteredConjugations.firstOrNull()
    // Only the first form is checked for a comma; that one check decides how every form in the
    // list is handled.
    if (imperfects?.verb?.contains(",") == true) {
        val imperfectConjugations = mutableListOf<Conjugation>()
        val imperfectSubjunctive2 = mutableListOf<Conjugation>()
        filteredConjugations.forEach { conjugation ->
            val split = conjugation.verb.split(",")
            split.firstOrNull()?.let {
                imperfectConjugations.add(
                    Conjugation(it, conjugation.isIrregular, conjugation.irregularities)
                )
            }
            // Added for every form, with an empty string when there is no second variant, so both
            // lists keep the same length and order.
            imperfectSubjunctive2.add(
                Conjugation(split.getOrNull(1).orEmpty(), conjugation.isIrregular)
            )
        }
        if (imperfectConjugations.isNotEmpty()) {
            result["imperfectSubjunctive"] = imperfectConjugations
        }
        if (imperfectSubjunctive2.isNotEmpty()) {
            result["imperfectSubjunctive2"] = imperfectSubjunctive2
        }
    } else {
        // No comma in the first form: the stripped list is kept whole and no second key is added.
        result["imperfectSubjunctive"] = filteredConjugations
    }
    return result
}
