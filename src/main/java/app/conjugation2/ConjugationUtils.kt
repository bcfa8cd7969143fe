/*
 * Adds a pronoun from Constants.Reflexive.reflexivePronouns to each conjugated form in a list,
 * placing it according to the tense field. buildPronounForms walks the list, uses each entry's
 * index as the pronoun number, splits comma-separated alternatives and passes the chosen ones to
 * buildPronounForm. Imperatives attach the pronoun at the end after applyStressShift moves the
 * written accent, which relies on the syllable splitter and the accent helpers below. Negative
 * imperatives put it after the first word, and every other field puts it in front.
 */
package app.conjugation2

import com.caltavik.caltavik.model.Constants
import com.caltavik.caltavik.model.referencepage.conjugation.Conjugation

// ── Strings ──────────────────────────────────────────────────────────────────

fun String.accentDiphthongs(): String {
    // Matches are found in the original text while replacements go into result, so each matched
    // diphthong text is accented wherever it occurs in the string.
    val pattern = Constants.Language.vowelOfDiphthongRegexPattern.toPattern()
    val matcher = pattern.matcher(this)
    var result = this
    while (matcher.find()) {
        val diphthong = matcher.group(0) ?: continue
        val vowel1 = diphthong.getOrNull(0) ?: continue
        val vowel2 = diphthong.getOrNull(1)
        result = result.replace(diphthong, diphthong.accentDiphthong(vowel1, vowel2))
    }
    return result
}

fun String.accentDiphthong(vowel1: Char, vowel2: Char?): String {
    if (vowel2 != null) {
        val v2 = vowel2.toString()
        // Diphthongs in this set take the accent on the second vowel; all others take it on the
        // first, which stays unchanged when the map has no entry for it.
        return if (Constants.Reflexive.diphthongsWhichReceiveSecondLetterAccent.contains(this)) {
            vowel1.toString() + (Constants.Diacritics.vowelToAccentedVowelMap[v2] ?: "")
        } else {
            (Constants.Diacritics.vowelToAccentedVowelMap[vowel1.toString()] ?: vowel1.toString()) + v2
        }
    }
    // With no second vowel the single vowel is accented, falling back to the receiver when the map
    // has no entry.
    return Constants.Diacritics.vowelToAccentedVowelMap[vowel1.toString()] ?: this
}

fun String.attachReflexivePronoun(number: Int): String {
    if (this.isEmpty()) return this
    var v = this
    // For number 3 the last letter is dropped before the pronoun is added; for number 4 a final
    // "id" becomes "íd" and then the last letter is dropped, so "salid" becomes "salí" plus
    // pronoun 4, while "id" itself is kept whole.
    if (number == 3) {
        v = v.dropLast(1)
    } else if (number == 4 && v != "id") {
        if (v.endsWith("id")) {
            v = v.replace(Regex("id$"), "íd")
        }
        v = v.dropLast(1)
    }
    // A number with no pronoun in the table returns the form without a pronoun instead of failing.
    return if (number < Constants.Reflexive.reflexivePronouns.size) {
        v + Constants.Reflexive.reflexivePronouns[number]
    } else v
}

fun String.getLastSyllable(): String =
    this.splitSyllables().lastOrNull() ?: this

fun String.getPenultimateSyllable(): String? {
    val syllables = this.splitSyllables()
    // Null for one-syllable words, which tells applyStressShift there is no penultimate syllable
    // to accent.
    return if (syllables.size < 2) null else syllables[syllables.size - 2]
}

fun String.splitSyllables(): List<String> =
    this.trim().splitIntoSyllables()

// ── Conjugation ──────────────────────────────────────────────────────────────

fun buildPronounForm(
    field: String,
    number: Int,
    conjugation: Conjugation,
    infinitive: String
): Conjugation {
    val conj = conjugation
    // The two non-imperative branches index reflexivePronouns with number directly, so it must be
    // a valid index there.
    return when (field) {
        "imperative" -> {
            // The "oiga" and "oigan" forms of "oír" skip the stress shift and get fixed spellings.
            val newVerb = if (infinitive == "oír" && conj.verb == "oiga") {
                "óigase"
            } else if (infinitive == "oír" && conj.verb == "oigan") {
                "óiganse"
            } else {
                val shifted = conj.verb.applyStressShift(number, infinitive)
                shifted.attachReflexivePronoun(number)
            }
            conj.copy(verb = newVerb)
        }
        "negativeImperative" -> {
            // The pronoun goes between the first two space-separated words; a single-word form is
            // returned as is.
            val split = conj.verb.split(" ")
            if (split.size >= 2) {
                val add = "${split[0]} ${Constants.Reflexive.reflexivePronouns[number]} ${split[1]}"
                conj.copy(verb = add)
            } else conj.copy(verb = conj.verb)
        }
        else -> {
            val reflexiveForm = "${Constants.Reflexive.reflexivePronouns[number]} ${conj.verb}"
            // Participle forms that have an irregular alternative are not marked as irregular
            val updated = if (Constants.Reflexive.participleFormsWithIrregularAlternativeRegex.containsMatchIn(reflexiveForm)) {
                conj.copy(isIrregular = false)
            } else conj
            updated.copy(verb = reflexiveForm)
        }
    }
}

// Drops the accents when the last syllable is stressed, otherwise accents the penultimate syllable
fun String.applyStressShift(number: Int, infinitive: String): String {
    val isIr = infinitive.endsWith("ír")
    // Number 4 forms are left as they are; attachReflexivePronoun handles their ending.
    return if (number == 4) {
        this
    } else {
        val lastSyl = this.getLastSyllable()
        val secondToLast = this.getPenultimateSyllable()
        val lastTwo = (secondToLast ?: "") + lastSyl
        // splitSyllables trims the word, so with surrounding spaces lastTwo may not be found and
        // the form is returned unchanged.
        if (this.indexOf(lastTwo) == -1) {
            this
        } else {
            val shiftedStem = this.removeSuffix(lastTwo)
            // For "canta" the splitter gives "can" and "ta", so shiftedStem is empty; when "ta"
            // has no accent the result is "can" run through accentDiphthongs followed by "ta".
            if (lastSyl.hasAccent()) {
                // An "-ír" verb whose last syllable is exactly "í" keeps its accent; any other
                // accented last syllable loses every accent in the word.
                if (isIr && lastSyl == "í") this else this.removeAccents()
            } else {
                shiftedStem + (secondToLast?.accentDiphthongs() ?: "") + lastSyl
            }
        }
    }
}

fun buildPronounForms(field: String, conjugationsList: List<Conjugation>, infinitive: String): List<Conjugation> {
    val result = conjugationsList.toMutableList()
    // The index doubles as the pronoun number, so the list order must follow the order of
    // reflexivePronouns; result keeps the input's size and order.
    conjugationsList.forEachIndexed { index, conj ->
        val stringSplit = conj.verb.split(",")
        if (field == "imperfectSubjunctive") {
            if (stringSplit.size > 1) {
                // For "hablara,hablase" the split size is 2, so the first part and the part at
                // index 2 / 2 = 1 each get the pronoun and are rejoined with a comma.
                result[index] = result[index].copy(
                    verb = buildPronounForm(field, index, conj.copy(verb = stringSplit[0]), infinitive).verb +
                        "," +
                        buildPronounForm(field, index, conj.copy(verb = stringSplit[stringSplit.size / 2]), infinitive).verb
                )
            } else if (stringSplit.size == 1) {
                result[index] = buildPronounForm(field, index, conj, infinitive)
            }
        } else {
            stringSplit.firstOrNull()?.let { first ->
                val firstConj = buildPronounForm(field, index, conj.copy(verb = first), infinitive)
                // Only pastPerfectSubjunctive keeps two alternatives here, marked irregular if
                // either is; other fields keep just the first.
                if (stringSplit.size > 1 && field == "pastPerfectSubjunctive") {
                    val secondConj = buildPronounForm(field, index, conj.copy(verb = stringSplit[stringSplit.size / 2]), infinitive)
                    result[index] = Conjugation(
                        verb = firstConj.verb + "," + secondConj.verb,
                        isIrregular = firstConj.isIrregular || secondConj.isIrregular
                    )
                } else {
                    result[index] = firstConj
                }
            }
        }
    }
    return result
}

// ── String extensions ────────────────────────────────────────────────────────

fun String.hasAccent(): Boolean =
    this.any { Constants.Diacritics.accentedVowelToPlainVowelMap.keys.contains(it.toString()) }

/**
 * Characters not in the accented-to-plain table pass through unchanged; hasAccent tests the same
 * table's keys.
 */
fun String.removeAccents(): String =
    this.map { Constants.Diacritics.accentedVowelToPlainVowelMap[it.toString()] ?: it.toString() }
        .joinToString("")
