/*
 * Finds, for each conjugated Spanish verb form, the character spans that differ from the regular
 * form, and stores them as ConjugationIrregularRange lists on copies of each Conjugation.
 * conjugateInfinitive splits the infinitive into a stem and a two-letter ending and hands it to
 * applyParadigms. applyParadigms builds the regular form from the stem plus the table ending at
 * the same position, then lets findIrregularRanges locate the differing span, shifted to the last
 * word's offset. The infinitive "ir", which has no stem, goes to markIrregularRanges instead,
 * which marks words by position alone. Each function returns a new map and leaves the caller's map
 * untouched.
 */
package app.conjugation2

import com.caltavik.caltavik.model.referencepage.conjugation.Conjugation
import com.caltavik.caltavik.model.referencepage.conjugation.ConjugationIrregularRange

/**
 * Marks irregular forms without comparing them to any regular form. For every comma-separated
 * variant it marks the last space-separated word: one character for "yendo", a shortened span for
 * imperatives under the rules, and the whole word otherwise. Forms not flagged isIrregular pass
 * through as they are. Example: "voy" gives (0,3), and "que vaya" gives (4,8).
 */
fun markIrregularRanges(
    paradigms: Map<String, List<Conjugation>>,
    useImperativeRules: Boolean
): Map<String, List<Conjugation>> {
    // Every category is reassigned below, so this copy only keeps the caller's map from being
    // modified.
    val result = paradigms.toMutableMap()

    paradigms.entries.forEach { (category, conjugations) ->
        val updated = mutableListOf<Conjugation>()
        conjugations.forEachIndexed { index, conjugation ->
            if (!conjugation.isIrregular) {
                updated.add(conjugation)
                return@forEachIndexed
            }

            // Each variant yields its own range, so a form with two comma-separated variants ends
            // up with two ranges, in variant order.
            val conjugationVerbs = conjugation.verb.split(",")
            val irregularRanges = mutableListOf<ConjugationIrregularRange>()
            // Start offset of the current variant within the full verb string.
            var totalIndex = 0

            conjugationVerbs.forEach { conjugationVerb ->
                var word = conjugationVerb
                val split = word.split(" ")
                var wordIndex = 0
                if (split.size > 1) {
                    // Offset of the last word: the leading words plus the spaces between them
                    val length = split.subList(0, split.lastIndex).joinToString("").length
                    wordIndex = split.lastIndex + length
                    word = split[split.lastIndex]
                }

                // Only the first character of "yendo" is marked: with wordIndex 4 and totalIndex 0
                // the range is (4,5).
                val range = if (word == "yendo") {
                    val startIndex = wordIndex + totalIndex
                    ConjugationIrregularRange(startIndex, startIndex + 1)
                } else if (category == "imperative" && useImperativeRules) {
                    // Position 3 trims three characters from the end and every other position
                    // trims two. A seven-letter word at offset 0 gives (0,4) at position 3 and
                    // (0,5) elsewhere.
                    val isPro = index == 3
                    val trimAmount = if (isPro) 3 else 2
                    val start = wordIndex + totalIndex
                    val end = totalIndex + wordIndex + word.length - trimAmount
                    ConjugationIrregularRange(start, end)
                } else {
                    ConjugationIrregularRange(wordIndex + totalIndex, totalIndex + wordIndex + word.length)
                }

                irregularRanges.add(range)
                // Advance by the whole variant's length plus one for the separating comma.
                totalIndex += conjugationVerb.length + 1
            }

            // The copy replaces any irregularities the form already had with the ranges computed
            // here.
            updated.add(conjugation.copy(irregularities = irregularRanges))
        }

        result[category] = updated
    }

    return result
}

/**
 * For each category in the ending's table, compares the stored form at each position with stem
 * plus the table ending at that same position, and records the differing span. Forms not flagged
 * irregular, or where no difference is found, keep their stored irregularities. Categories missing
 * from either the table or paradigms are left as they were.
 */
fun applyParadigms(
    stem: String,
    ending: String,
    paradigms: Map<String, List<Conjugation>>,
    useImperativeRules: Boolean
): Map<String, List<Conjugation>> {
    val infinitive = stem + ending
    // The accented ending "ír" looks up the "ir" tables. The raw ending is still checked for "ír"
    // further down.
    val normalizedEnding = ending.replace("í", "i")
    var result = paradigms.toMutableMap()

    // For an ending other than ar, er, ir or ír, the copy is returned with nothing changed.
    val paradigm = paradigmsByEnding[normalizedEnding] ?: return result
    for (category in paradigm.keys) {
        // Under the imperative rules, imperatives take their endings from the alternate imperative
        // table instead of the regular one.
        val conjugationStrings = if (useImperativeRules && category == "imperative") {
            imperativeParadigmsByEnding[normalizedEnding]
        } else {
            paradigm[category]
        } ?: continue

        // A category with no stored forms is skipped. The edited copy is written back once the
        // loop over its positions ends.
        val preexisting = result[category]?.toMutableList() ?: continue
        for ((index, conjugationExample) in conjugationStrings.withIndex()) {
            // Table endings beyond the number of stored forms are ignored.
            if (index >= preexisting.size) {
                continue
            }

            var conjugation = preexisting[index]
            // For an accented "ír" infinitive, imperative position 4 is treated as regular.
            if (ending == "ír" && category == "imperative" && index == 4) {
                conjugation = conjugation.copy(isIrregular = false)
            }
            // Under the rules, imperative position 6 of the listed accented verbs is treated as
            // regular.
            if (
                useImperativeRules &&
                category == "imperative" &&
                index == 6 &&
                infinitive in accentedImperativeVerbs
            ) {
                conjugation = conjugation.copy(isIrregular = false)
            }
            // Regular forms are put back at their own position, carrying any flag change, and are
            // never compared.
            if (!conjugation.isIrregular) {
                preexisting.removeAt(index)
                preexisting.add(index, conjugation)
                continue
            }

            var conjugationVerb = conjugation.verb
            // Example: stem "ten" with presentIndicative position 0 gives the ideal "teno".
            var conjugationIdeal = stem + conjugationExample
            if (category == "negativeImperative") {
                conjugationIdeal = "no $conjugationIdeal"
            }
            // The imperative ideal goes through applyStressShift and then attachReflexivePronoun,
            // and both receive the position index.
            if (category == "imperative" && useImperativeRules) {
                conjugationIdeal = conjugationIdeal.applyStressShift(index, infinitive)
                    .attachReflexivePronoun(index)
            }

            var wordIndex = 0
            // Without the rules, a negative imperative is compared as one whole string, so the
            // ideal keeps its "no " prefix. In every other case a multi-word form is compared by
            // its last word only.
            val split = if (category == "negativeImperative" && !useImperativeRules) {
                listOf(conjugationVerb)
            } else {
                conjugationVerb.split(" ")
            }
            if (split.size > 1) {
                conjugationVerb = split.last()
                if (category == "negativeImperative") {
                    // Only the last word is compared, so the "no " prefix is dropped from the
                    // ideal as well.
                    conjugationIdeal = conjugationIdeal.replace("no ", "")
                }
                // Offset of the last word: "no tengas" splits into two words, giving 1 + 2 = 3.
                wordIndex = (split.size - 1) + split.subList(0, split.lastIndex).joinToString("").length
            }

            // Null means the form matches the ideal or one side is empty. In that case the form
            // keeps whatever irregularities it already had.
            val rangesNullable = findIrregularRanges(conjugationVerb, conjugationIdeal, infinitive)
            if (rangesNullable != null) {
                // The ranges were found on the last word alone, so they are shifted into the
                // coordinates of the full stored string.
                val range = rangesNullable.map {
                    ConjugationIrregularRange(
                        it.startIndex + wordIndex,
                        it.endIndex + wordIndex
                    )
                }

                conjugation = conjugation.copy(irregularities = range)
                preexisting.removeAt(index)
                preexisting.add(index, conjugation)
            }
        }

        result[category] = preexisting
    }

    return result
}

/**
 * Returns code-point ranges in conjugation where it departs from conjugationIdeal, at most one per
 * variant and at most two in all, or null when nothing differs. Each range starts at the first
 * mismatching character and ends where the rest of the variant first appears somewhere inside the
 * ideal. Example: "tengo" against "teno" mismatches at 3, and the tail "o" is found from 4, giving
 * (3,4).
 */
fun findIrregularRanges(
    conjugation: String,
    conjugationIdeal: String,
    infinitive: String?
): List<ConjugationIrregularRange>? {
    if (conjugation.isEmpty() || conjugationIdeal.isEmpty()) {
        return null
    }

    // These fixed ranges are checked before the equality test, so they apply even when the form
    // equals the ideal.
    if (infinitive == "rever" && conjugation == "revete") {
        return listOf(ConjugationIrregularRange(3, 4))
    } else if (infinitive == "dar" && conjugation == "dese") {
        return listOf(ConjugationIrregularRange(1, 2))
    } else if (infinitive == "estar" && conjugation in estarForms) {
        return listOf(ConjugationIrregularRange(3, 4))
    }

    if (conjugation == conjugationIdeal) {
        return null
    }

    // A form that is a strict prefix of the ideal gets only its last character marked: "abc"
    // against "abcd" gives (2,3).
    if (conjugationIdeal.startsWith(conjugation)) {
        return listOf(ConjugationIrregularRange(conjugation.lastIndex, conjugation.length))
    }

    // A conjugation may hold two comma-separated variants; each is compared with the ideal form
    val conjugationComps = conjugation.split(",")
    val compA = conjugationComps.firstOrNull() ?: ""
    // This is null when compA equals the ideal or is a prefix of it.
    val firstMismatchIndexComp1 = firstMismatchIndex(compA, conjugationIdeal)
    val firstMismatchNextIndexComp1 = firstMismatchIndexComp1?.let { index ->
        findNextSuffixIndex(compA, conjugationIdeal, index + 1)
    }
    // Only the first two variants are examined.
    val compB = if (conjugationComps.size > 1) conjugationComps[1] else null

    val firstMismatchIndexComp2: Int?
    val firstMismatchNextIndexComp2: Int?
    if (compB != null && compB != conjugationIdeal) {
        // The second variant's indices are shifted by compA.length + 1 so that they point into the
        // full string, past the comma.
        val mismatchIndex = firstMismatchIndex(compB, conjugationIdeal)
        firstMismatchIndexComp2 = mismatchIndex?.let { it + (compA.length + 1) }
        firstMismatchNextIndexComp2 = mismatchIndex?.let { index ->
            findNextSuffixIndex(compB, conjugationIdeal, index + 1) + (compA.length + 1)
        }
    } else {
        firstMismatchIndexComp2 = null
        firstMismatchNextIndexComp2 = null
    }

    var irregularRanges: List<ConjugationIrregularRange>? = null
    // The second variant's mismatch index and its next index are null together, so this test fails
    // only when neither variant differs.
    if (!(firstMismatchIndexComp1 == null && firstMismatchNextIndexComp2 == null)) {
        if (firstMismatchIndexComp1 == null && firstMismatchIndexComp2 != null) {
            // codePointCount turns UTF-16 char offsets into code-point offsets. For text without
            // surrogate pairs the numbers stay the same.
            val startIndex = conjugation.codePointCount(0, firstMismatchIndexComp2)
            val endIndex = conjugation.codePointCount(0, firstMismatchNextIndexComp2!!)
            irregularRanges = listOf(ConjugationIrregularRange(startIndex, endIndex))
        } else if (firstMismatchNextIndexComp2 == null) {
            // This branch is reached when only the first variant differs.
            val startIndex = conjugation.codePointCount(0, firstMismatchIndexComp1!!)
            val endIndex = conjugation.codePointCount(0, firstMismatchNextIndexComp1!!)
            irregularRanges = listOf(ConjugationIrregularRange(startIndex, endIndex))
        } else if (firstMismatchIndexComp1 != null && firstMismatchIndexComp2 != null) {
            val comp1FirstMismatchCodePointIndex = firstMismatchIndexComp1
            val comp1FirstMismatchNextCodePointIndex = firstMismatchNextIndexComp1!!
            val comp1Range = ConjugationIrregularRange(
                conjugation.codePointCount(0, comp1FirstMismatchCodePointIndex),
                conjugation.codePointCount(0, comp1FirstMismatchNextCodePointIndex)
            )
            val comp2Range = ConjugationIrregularRange(
                conjugation.codePointCount(0, firstMismatchIndexComp2),
                conjugation.codePointCount(0, firstMismatchNextIndexComp2)
            )
            // Two-variant example: "ac,ad" against "ab" gives (1,2) and (4,5).
            irregularRanges = listOf(comp1Range, comp2Range)
        }
    }

    return irregularRanges
}

/**
 * Compares the two strings position by position from the start, since j always equals i. It
 * returns the first index where the characters differ, or where the example runs past the end of
 * the ideal. It returns null when the example is a prefix of the ideal or equals it.
 */
private fun firstMismatchIndex(conjugationExample: String, conjugationIdeal: String): Int? {
    var j = 0
    for (i in conjugationExample.indices) {
        if (j == conjugationIdeal.length) {
            return i
        }
        if (conjugationExample[i] != conjugationIdeal[j]) {
            return i
        }
        j += 1
    }
    return null
}

/**
 * Returns the smallest index from i onward whose suffix occurs anywhere in the ideal. If there is
 * none, it returns the length, so the range runs to the end of the variant. Example: "ac" against
 * "ab" starting at 2 returns 2.
 */
private fun findNextSuffixIndex(
    conjugationExample: String,
    conjugationIdeal: String,
    i: Int
): Int {
    var index = i
    while (index < conjugationExample.length) {
        val suffix = conjugationExample.substring(index)
        if (suffix in conjugationIdeal) {
            return index
        }
        index += 1
    }
    return index
}

/**
 * Infinitives of three or more characters go to applyParadigms. "ir", too short to split, gets
 * positional marking instead. Any other input of one or two characters returns paradigms itself.
 */
fun conjugateInfinitive(
    infinitive: String,
    paradigms: Map<String, List<Conjugation>>,
    useImperativeRules: Boolean
): Map<String, List<Conjugation>> {
    val split = infinitive.splitInfinitive()
    return if (split != null) {
        applyParadigms(split.stem, split.ending, paradigms, useImperativeRules)
    } else if (infinitive == "ir") {
        markIrregularRanges(paradigms, useImperativeRules)
    } else {
        paradigms
    }
}

/**
 * The last two characters are the ending, so "hablar" gives "habl" and "ar". Input of two
 * characters or fewer gives null, so the stem is never empty.
 */
fun String.splitInfinitive(): SplitInfinitiveResult? {
    if (length <= 2) {
        return null
    }
    val stem = substring(0, length - 2)
    val ending = substring(length - 2, length)
    return SplitInfinitiveResult(stem, ending)
}

/**
 * These estar forms always get the fixed range (3,4).
 */
private val estarForms = listOf("estate", "estese", "estense")

/**
 * Under the imperative rules, imperative position 6 is treated as regular for these infinitives.
 */
private val accentedImperativeVerbs = listOf(
    "dar", "ver", "fiar", "criar", "liar", "huir"
)

// Regular endings per infinitive ending and paradigm, in person order
private val paradigmsByEnding: Map<String, Map<String, List<String>>> = mapOf(
    "ar" to mapOf(
        "presentIndicative" to listOf("o", "as", "a", "amos", "áis", "an", "ás"),
        "presentSubjunctive" to listOf("e", "es", "e", "emos", "éis", "en", "es"),
        "imperative" to listOf("", "a", "e", "emos", "ad", "en", "á"),
        "negativeImperative" to listOf("", "es", "e", "emos", "éis", "en", "es"),
        "imperfectIndicative" to listOf("aba", "abas", "aba", "ábamos", "abais", "aban", "abas"),
        "imperfectSubjunctive" to listOf("ara", "aras", "ara", "áramos", "arais", "aran", "aras"),
        "preteritIndicative" to listOf("é", "aste", "ó", "amos", "asteis", "aron", "aste"),
        "imperfectSubjunctive2" to listOf("ase", "ases", "ase", "ásemos", "aseis", "asen", "ases"),
        "futureIndicative" to listOf("é", "ás", "á", "emos", "éis", "án", "arás"),
        "futureSubjunctive" to listOf("are", "ares", "are", "áremos", "areis", "aren", "ares"),
        "conditionalIndicative" to listOf("ía", "ías", "ía", "íamos", "íais", "ían", "ías"),
        "presentPerfect" to listOf("ado", "ado", "ado", "ado", "ado", "ado", "ado"),
        "pastPerfect" to listOf("ado", "ado", "ado", "ado", "ado", "ado", "ado"),
        "preteritPerfect" to listOf("ado", "ado", "ado", "ado", "ado", "ado", "ado"),
        "futurePerfect" to listOf("ado", "ado", "ado", "ado", "ado", "ado", "ado"),
        "conditionalPerfect" to listOf("ado", "ado", "ado", "ado", "ado", "ado", "ado"),
        "presentPerfectSubjunctive" to listOf("ado", "ado", "ado", "ado", "ado", "ado", "ado"),
        "pastPerfectSubjunctive" to listOf("ado", "ado", "ado", "ado", "ado", "ado", "ado"),
        "futurePerfectSubjunctive" to listOf("ado", "ado", "ado", "ado", "ado", "ado", "ado"),
        "presentContinuous" to listOf("ando", "ando", "ando", "ando", "ando", "ando", "ando"),
        "preteritContinuous" to listOf("ando", "ando", "ando", "ando", "ando", "ando", "ando"),
        "imperfectContinuous" to listOf("ando", "ando", "ando", "ando", "ando", "ando", "ando"),
        "conditionalContinuous" to listOf("ando", "ando", "ando", "ando", "ando", "ando", "ando"),
        "futureContinuous" to listOf("ando", "ando", "ando", "ando", "ando", "ando", "ando"),
        "pastParticiple" to listOf("ado"),
        "gerund" to listOf("ando"),
    ),
    "ir" to mapOf(
        "presentIndicative" to listOf("o", "es", "e", "imos", "ís", "en", "ís"),
        "presentSubjunctive" to listOf("a", "as", "a", "amos", "áis", "an", "as"),
        "imperative" to listOf("", "e", "a", "amos", "id", "an", "í"),
        "negativeImperative" to listOf("", "as", "a", "amos", "áis", "an", "as"),
        "imperfectIndicative" to listOf("ía", "ías", "ía", "íamos", "íais", "ían", "ías"),
        "imperfectSubjunctive" to listOf("iera", "ieras", "iera", "iéramos", "ierais", "ieran", "ieras"),
        "preteritIndicative" to listOf("í", "iste", "ió", "imos", "isteis", "ieron", "iste"),
        "imperfectSubjunctive2" to listOf("iese", "ieses", "iese", "iésemos", "ieseis", "iesen", "ieses"),
        "futureIndicative" to listOf("é", "ás", "á", "emos", "éis", "án", "arás"),
        "futureSubjunctive" to listOf("iere", "ieres", "iere", "iéremos", "iereis", "ieren", "ieres"),
        "conditionalIndicative" to listOf("ía", "ías", "ía", "íamos", "íais", "ían", "ías"),
        "presentPerfect" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "pastPerfect" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "preteritPerfect" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "futurePerfect" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "conditionalPerfect" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "presentPerfectSubjunctive" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "pastPerfectSubjunctive" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "futurePerfectSubjunctive" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "presentContinuous" to listOf("iendo", "iendo", "iendo", "iendo", "iendo", "iendo", "iendo"),
        "preteritContinuous" to listOf("iendo", "iendo", "iendo", "iendo", "iendo", "iendo", "iendo"),
        "imperfectContinuous" to listOf("iendo", "iendo", "iendo", "iendo", "iendo", "iendo", "iendo"),
        "conditionalContinuous" to listOf("iendo", "iendo", "iendo", "iendo", "iendo", "iendo", "iendo"),
        "futureContinuous" to listOf("iendo", "iendo", "iendo", "iendo", "iendo", "iendo", "iendo"),
        "pastParticiple" to listOf("ido"),
        "gerund" to listOf("iendo"),
    ),
    "er" to mapOf(
        "presentIndicative" to listOf("o", "es", "e", "emos", "éis", "en", "és"),
        "presentSubjunctive" to listOf("a", "as", "a", "amos", "áis", "an", "as"),
        "imperative" to listOf("", "e", "a", "amos", "ed", "an", "é"),
        "negativeImperative" to listOf("", "as", "a", "amos", "áis", "an", "as"),
        "imperfectIndicative" to listOf("ía", "ías", "ía", "íamos", "íais", "ían", "ías"),
        "imperfectSubjunctive" to listOf("iera", "ieras", "iera", "iéramos", "ierais", "ieran", "ieras"),
        "preteritIndicative" to listOf("í", "iste", "ió", "imos", "isteis", "ieron", "iste"),
        "imperfectSubjunctive2" to listOf("iese", "ieses", "iese", "iésemos", "ieseis", "iesen", "ieses"),
        "futureIndicative" to listOf("é", "ás", "á", "emos", "éis", "án", "arás"),
        "futureSubjunctive" to listOf("iere", "ieres", "iere", "iéremos", "iereis", "ieren", "ieres"),
        "conditionalIndicative" to listOf("ía", "ías", "ía", "íamos", "íais", "ían", "ías"),
        "presentPerfect" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "pastPerfect" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "preteritPerfect" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "futurePerfect" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "conditionalPerfect" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "presentPerfectSubjunctive" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "pastPerfectSubjunctive" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "futurePerfectSubjunctive" to listOf("ido", "ido", "ido", "ido", "ido", "ido", "ido"),
        "presentContinuous" to listOf("iendo", "iendo", "iendo", "iendo", "iendo", "iendo", "iendo"),
        "preteritContinuous" to listOf("iendo", "iendo", "iendo", "iendo", "iendo", "iendo", "iendo"),
        "imperfectContinuous" to listOf("iendo", "iendo", "iendo", "iendo", "iendo", "iendo", "iendo"),
        "conditionalContinuous" to listOf("iendo", "iendo", "iendo", "iendo", "iendo", "iendo", "iendo"),
        "futureContinuous" to listOf("iendo", "iendo", "iendo", "iendo", "iendo", "iendo", "iendo"),
        "pastParticiple" to listOf("ido"),
        "gerund" to listOf("iendo"),
    ),
)

// Imperative endings used instead of the regular ones when the imperative rules apply
private val imperativeParadigmsByEnding: Map<String, List<String>> = mapOf(
    "ar" to listOf("", "a", "e", "émon", "a", "en", "a"),
    "er" to listOf("", "e", "a", "ámon", "e", "an", "e"),
    "ir" to listOf("", "e", "a", "ámon", "í", "an", "i"),
)
