/*
 * Builds the list of conjugation moods for a Spanish verb from a ConjugationProto.ConjugationEs
 * and reports whether any stored form carries an irregularity marker. buildMoods calls one helper
 * per mood, and each helper gathers its tenses through tenseConjugations, keeping a mood only when
 * at least one tense has forms. The expand flag picks the path for every tense: either the stored
 * strings go straight through toConjugations, or they pass through filterConjugations and
 * conjugateInfinitive and then have their verbs reformatted. The imperfect subjunctive takes its
 * own path, because when expanded its forms split into two series that are joined pairwise.
 */
package conjugation

import com.caltavik.caltavik.model.ConjugationProto
import com.caltavik.caltavik.model.referencepage.conjugation.Conjugation
import com.caltavik.caltavik.model.referencepage.conjugation.ConjugationIrregularRange
import com.caltavik.caltavik.model.referencepage.conjugation.formattedVerbWithIrregularitiesMarkers
import com.caltavik.caltavik.model.referencepage.conjugation.Mood
import com.caltavik.caltavik.model.referencepage.conjugation.MoodType
import com.caltavik.caltavik.model.referencepage.conjugation.Tense
import com.caltavik.caltavik.model.referencepage.conjugation.TenseType

import app.conjugation2.conjugateInfinitive
import app.conjugation2.filterConjugations
import app.conjugation2.splitImperfectSubjunctive
import app.conjugation2.toConjugations

/**
 * Returns null when imperfectSubjunctive has no forms at all. Without expand, the stored forms are
 * returned as they are. With expand, the forms are split into two keyed series: if both exist they
 * are merged, if only the first exists it is expanded alone, and if only the second exists the
 * tense is dropped.
 */
private fun getImperfectSubjunctiveConjugations(
    conjugation: ConjugationProto.ConjugationEs,
    verb: String,
    expand: Boolean,
): List<Conjugation>? {
    val forms = getForms(conjugation.imperfectSubjunctive) ?: return null
    if (!expand) return forms.toConjugations()

    // The split result is read only under the keys "imperfectSubjunctive" and
    // "imperfectSubjunctive2"; any other key it holds is ignored.
    val splitForms = splitImperfectSubjunctive(forms, verb)
    val firstForms = splitForms["imperfectSubjunctive"]
    val secondForms = splitForms["imperfectSubjunctive2"]

    return when {
        firstForms != null && secondForms != null -> {
            mergeImperfectSubjunctive(
                verb,
                firstForms,
                secondForms,
            )
        }

        firstForms != null -> {
            val expanded = conjugateInfinitive(
                verb,
                mapOf("imperfectSubjunctive" to firstForms),
                useImperativeRules = true,
            )["imperfectSubjunctive"]
            expanded?.withFormattedVerbs()
        }

        else -> null
    }
}

/**
 * Expands each series on its own and joins them person by person. The result is empty when the
 * first series yields nothing, and it is cut to the length of the shorter series.
 */
private fun mergeImperfectSubjunctive(
    verb: String,
    item1: List<Conjugation>,
    item2: List<Conjugation>,
): List<Conjugation> {

    val expandedItem1 = conjugateInfinitive(
        verb,
        mapOf("imperfectSubjunctive" to item1),
        useImperativeRules = true,
    )["imperfectSubjunctive"]?.withFormattedVerbs()

    val expandedItem2 = conjugateInfinitive(
        verb,
        mapOf("imperfectSubjunctive2" to item2),
        useImperativeRules = true,
    )["imperfectSubjunctive2"]?.withFormattedVerbs()

    val merged = mutableListOf<Conjugation>()
    expandedItem1?.forEachIndexed { index, conjugation ->
        val second = expandedItem2?.getOrNull(index) ?: return@forEachIndexed

        // The two forms are joined with a comma, so the first form's length plus one offsets
        // everything taken from the second form.
        val mergedVerb = "${conjugation.verb},${second.verb}"
        val mergedIsIrregular = conjugation.isIrregular || second.isIrregular

        val mergedIrregularRanges = mutableListOf<ConjugationIrregularRange>()
        // Ranges are rebuilt only for irregular pairs. A regular pair gets an empty range list
        // even if '|' characters appear in its text.
        if (mergedIsIrregular) {
            // Each pair of '|' markers encloses an irregular part; positions are shifted
            // by twice the number of ranges already found
            var rangeStart = -1
            // Example: "a|b|c,d|e|" gives (1 - 0, 3 - 1 - 0) = (1, 2) for the first pair, then (7
            // - 2, 9 - 1 - 2) = (5, 6) for the second. Those positions are where "b" and "e" sit
            // in "abc,de". A final unmatched '|' opens a range that is never closed, so it adds
            // nothing.
            mergedVerb.forEachIndexed { position, ch ->
                if (ch == '|') {
                    if (rangeStart != -1) {
                        mergedIrregularRanges.add(
                            ConjugationIrregularRange(
                                rangeStart - 2 * mergedIrregularRanges.size,
                                position - 1 - 2 * mergedIrregularRanges.size,
                            )
                        )
                        // Resetting here lets the next '|' start a fresh range instead of closing
                        // this one a second time.
                        rangeStart = -1
                    } else {
                        rangeStart = position
                    }
                }
            }
        }

        merged.add(
            Conjugation(
                mergedVerb,
                mergedIsIrregular,
                mergedIrregularRanges,
            )
        )
    }
    return merged
}

/**
 * Adds tenses in the fixed order present, preterite, imperfect, conditional, future, and skips any
 * tense whose paradigm is empty. Returns null when none remain, so buildMoods leaves the mood out.
 */
private fun ConjugationProto.ConjugationEs.continuousMood(expand: Boolean, verb: String): Mood? {
    val tenses = buildList {
        tenseConjugations(
            presentContinuous,
            expand = expand,
            verb = verb,
            propertyName = "presentContinuous",
        )?.let { add(Tense(TenseType.Present, it)) }
        tenseConjugations(
            preteritContinuous,
            expand = expand,
            verb = verb,
            propertyName = "preteritContinuous",
        )?.let { add(Tense(TenseType.Preterite, it)) }
        tenseConjugations(
            imperfectContinuous,
            expand = expand,
            verb = verb,
            propertyName = "imperfectContinuous",
        )?.let { add(Tense(TenseType.Imperfect, it)) }
        tenseConjugations(
            conditionalContinuous,
            expand = expand,
            verb = verb,
            propertyName = "conditionalContinuous",
        )?.let { add(Tense(TenseType.Conditional, it)) }
        tenseConjugations(
            futureContinuous,
            expand = expand,
            verb = verb,
            propertyName = "futureContinuous",
        )?.let { add(Tense(TenseType.Future, it)) }
    }
    return if (tenses.isNotEmpty()) Mood(MoodType.Continuous, tenses) else null
}

/**
 * Affirmative and negative imperative become two tenses of one mood. Both use the same expansion
 * path as every other tense.
 */
private fun ConjugationProto.ConjugationEs.imperativeMood(expand: Boolean, verb: String): Mood? {
    val tenses = buildList {
        tenseConjugations(
            imperative,
            expand = expand,
            verb = verb,
            propertyName = "imperative",
        )?.let { add(Tense(TenseType.Imperative, it)) }
        tenseConjugations(
            negativeImperative,
            expand = expand,
            verb = verb,
            propertyName = "negativeImperative",
        )?.let { add(Tense(TenseType.NegativeImperative, it)) }
    }
    return if (tenses.isNotEmpty()) Mood(MoodType.Imperative, tenses) else null
}

/**
 * The TenseType values are shared across moods, so the same label, such as Present, appears under
 * several moods. The propertyName string is what tells the expansion step which tense it is
 * handling.
 */
private fun ConjugationProto.ConjugationEs.indicativeMood(expand: Boolean, verb: String): Mood? {
    val tenses = buildList {
        tenseConjugations(
            presentIndicative,
            expand = expand,
            verb = verb,
            propertyName = "presentIndicative",
        )?.let { add(Tense(TenseType.Present, it)) }
        tenseConjugations(
            preteritIndicative,
            expand = expand,
            verb = verb,
            propertyName = "preteritIndicative",
        )?.let { add(Tense(TenseType.Preterite, it)) }
        tenseConjugations(
            imperfectIndicative,
            expand = expand,
            verb = verb,
            propertyName = "imperfectIndicative",
        )?.let { add(Tense(TenseType.Imperfect, it)) }
        tenseConjugations(
            conditionalIndicative,
            expand = expand,
            verb = verb,
            propertyName = "conditionalIndicative",
        )?.let { add(Tense(TenseType.Conditional, it)) }
        tenseConjugations(
            futureIndicative,
            expand = expand,
            verb = verb,
            propertyName = "futureIndicative",
        )?.let { add(Tense(TenseType.Future, it)) }
    }
    return if (tenses.isNotEmpty()) Mood(MoodType.Indicative, tenses) else null
}

/**
 * Public entry point. Moods come out in a fixed order (indicative, subjunctive, imperative,
 * continuous, perfect, perfect subjunctive), and moods with no tenses are left out, so the list
 * can be empty.
 */
fun ConjugationProto.ConjugationEs.buildMoods(
    expand: Boolean,
    infinitive: String,
): List<Mood> = buildList {
    this@buildMoods.indicativeMood(expand, infinitive)?.let { add(it) }
    this@buildMoods.subjunctiveMood(expand, infinitive)?.let { add(it) }
    this@buildMoods.imperativeMood(expand, infinitive)?.let { add(it) }
    this@buildMoods.continuousMood(expand, infinitive)?.let { add(it) }
    this@buildMoods.perfectMood(expand, infinitive)?.let { add(it) }
    this@buildMoods.perfectSubjunctiveMood(expand, infinitive)?.let { add(it) }
}

/**
 * Same pattern as the other mood helpers. Past appears here and in the perfect subjunctive only,
 * and its tense order differs from the indicative.
 */
private fun ConjugationProto.ConjugationEs.perfectMood(expand: Boolean, verb: String): Mood? {
    val tenses = buildList {
        tenseConjugations(
            presentPerfect,
            expand = expand,
            verb = verb,
            propertyName = "presentPerfect",
        )?.let { add(Tense(TenseType.Present, it)) }
        tenseConjugations(
            pastPerfect,
            expand = expand,
            verb = verb,
            propertyName = "pastPerfect",
        )?.let { add(Tense(TenseType.Past, it)) }
        tenseConjugations(
            preteritPerfect,
            expand = expand,
            verb = verb,
            propertyName = "preteritPerfect",
        )?.let { add(Tense(TenseType.Preterite, it)) }
        tenseConjugations(
            futurePerfect,
            expand = expand,
            verb = verb,
            propertyName = "futurePerfect",
        )?.let { add(Tense(TenseType.Future, it)) }
        tenseConjugations(
            conditionalPerfect,
            expand = expand,
            verb = verb,
            propertyName = "conditionalPerfect",
        )?.let { add(Tense(TenseType.Conditional, it)) }
    }
    return if (tenses.isNotEmpty()) Mood(MoodType.Perfect, tenses) else null
}

/**
 * Has only three tenses; no conditional is read for this mood.
 */
private fun ConjugationProto.ConjugationEs.perfectSubjunctiveMood(
    expand: Boolean,
    verb: String,
): Mood? {
    val tenses = buildList {
        tenseConjugations(
            presentPerfectSubjunctive,
            expand = expand,
            verb = verb,
            propertyName = "presentPerfectSubjunctive",
        )?.let { add(Tense(TenseType.Present, it)) }
        tenseConjugations(
            pastPerfectSubjunctive,
            expand = expand,
            verb = verb,
            propertyName = "pastPerfectSubjunctive",
        )?.let { add(Tense(TenseType.Past, it)) }
        tenseConjugations(
            futurePerfectSubjunctive,
            expand = expand,
            verb = verb,
            propertyName = "futurePerfectSubjunctive",
        )?.let { add(Tense(TenseType.Future, it)) }
    }
    return if (tenses.isNotEmpty()) Mood(MoodType.PerfectSubjunctive, tenses) else null
}

/**
 * The imperfect tense sits between present and future but is built by
 * getImperfectSubjunctiveConjugations rather than tenseConjugations.
 */
private fun ConjugationProto.ConjugationEs.subjunctiveMood(
    expand: Boolean,
    verb: String,
): Mood? {
    val tenses = buildList {
        tenseConjugations(
            presentSubjunctive,
            expand = expand,
            verb = verb,
            propertyName = "presentSubjunctive",
        )?.let { add(Tense(TenseType.Present, it)) }
        // Passes the receiver itself, because the merge path needs the whole message rather than a
        // single paradigm.
        getImperfectSubjunctiveConjugations(
            conjugation = this@subjunctiveMood,
            verb = verb,
            expand = expand,
        )?.let { add(Tense(TenseType.Imperfect, it)) }
        tenseConjugations(
            futureSubjunctive,
            expand = expand,
            verb = verb,
            propertyName = "futureSubjunctive",
        )?.let { add(Tense(TenseType.Future, it)) }
    }
    return if (tenses.isNotEmpty()) Mood(MoodType.Subjunctive, tenses) else null
}

/**
 * True as soon as any of the 24 listed paradigms has a '|' in one of its six persons, including
 * imperfectSubjunctive2, which buildMoods never reads. The vos form is not inspected.
 */
fun ConjugationProto.ConjugationEs.isIrregular(): Boolean {
    return (
        presentIndicative.hasIrregularForm() ||
            preteritIndicative.hasIrregularForm() ||
            imperfectIndicative.hasIrregularForm() ||
            conditionalIndicative.hasIrregularForm() ||
            futureIndicative.hasIrregularForm() ||
            presentSubjunctive.hasIrregularForm() ||
            futureSubjunctive.hasIrregularForm() ||
            imperfectSubjunctive.hasIrregularForm() ||
            imperfectSubjunctive2.hasIrregularForm() ||
            presentPerfect.hasIrregularForm() ||
            pastPerfect.hasIrregularForm() ||
            preteritPerfect.hasIrregularForm() ||
            futurePerfect.hasIrregularForm() ||
            conditionalPerfect.hasIrregularForm() ||
            presentPerfectSubjunctive.hasIrregularForm() ||
            pastPerfectSubjunctive.hasIrregularForm() ||
            futurePerfectSubjunctive.hasIrregularForm() ||
            imperative.hasIrregularForm() ||
            negativeImperative.hasIrregularForm() ||
            presentContinuous.hasIrregularForm() ||
            preteritContinuous.hasIrregularForm() ||
            imperfectContinuous.hasIrregularForm() ||
            conditionalContinuous.hasIrregularForm() ||
            futureContinuous.hasIrregularForm()
        )
}

private fun ConjugationProto.Paradigm.hasIrregularForm(): Boolean {
    return (
        yo.hasIrregularMarker() ||
            tu.hasIrregularMarker() ||
            el.hasIrregularMarker() ||
            nosotros.hasIrregularMarker() ||
            vosotros.hasIrregularMarker() ||
            ellos.hasIrregularMarker()
        )
}

/**
 * Irregularity is detected only by the presence of a '|' character anywhere in the form.
 */
fun String.hasIrregularMarker(): Boolean = contains("|")

/**
 * Returns null only when all seven persons, vos included, are empty. Otherwise it returns all
 * seven in fixed order with empty entries kept, so each position always maps to the same person.
 */
private fun getForms(paradigm: ConjugationProto.Paradigm): List<String>? {
    if (paradigm.yo.isNullOrEmpty() &&
        paradigm.tu.isNullOrEmpty() &&
        paradigm.el.isNullOrEmpty() &&
        paradigm.nosotros.isNullOrEmpty() &&
        paradigm.vosotros.isNullOrEmpty() &&
        paradigm.ellos.isNullOrEmpty() &&
        paradigm.vos.isNullOrEmpty()
    ) {
        return null
    }

    return listOf(
        paradigm.yo,
        paradigm.tu,
        paradigm.el,
        paradigm.nosotros,
        paradigm.vosotros,
        paradigm.ellos,
        paradigm.vos,
    )
}

/**
 * Only the verb text changes. The irregular flag and ranges are carried over by copy unchanged.
 */
private fun List<Conjugation>.withFormattedVerbs(): List<Conjugation> {
    return map {
        it.copy(
            verb = it.formattedVerbWithIrregularitiesMarkers,
        )
    }
}

/**
 * Converts one paradigm into conjugations, or returns null when nothing is stored. The expanded
 * result is null when conjugateInfinitive returns no entry under propertyName.
 */
private fun tenseConjugations(
    paradigm: ConjugationProto.Paradigm,
    expand: Boolean,
    verb: String,
    propertyName: String,
): List<Conjugation>? {
    // When expanding, the imperfect subjunctive is handled only by
    // getImperfectSubjunctiveConjugations, so this path declines it.
    if (propertyName == "imperfectSubjunctive" && expand) return null

    // The emptiness check covers six persons and leaves out vos. A paradigm holding only a vos
    // form therefore yields null here, whereas getForms would accept it.
    if (!paradigm.yo.hasValue() &&
        !paradigm.tu.hasValue() &&
        !paradigm.el.hasValue() &&
        !paradigm.nosotros.hasValue() &&
        !paradigm.vosotros.hasValue() &&
        !paradigm.ellos.hasValue()
    ) {
        return null
    }

    // Vos is still passed along as the seventh entry, matching the order getForms uses.
    val rawForms = listOf(
        paradigm.yo,
        paradigm.tu,
        paradigm.el,
        paradigm.nosotros,
        paradigm.vosotros,
        paradigm.ellos,
        paradigm.vos,
    )

    return if (expand) {
        // Forms are filtered first, then expanded under propertyName, and read back by that same
        // key.
        val filtered = filterConjugations(rawForms, propertyName, verb)
        val expanded = conjugateInfinitive(
            verb,
            mapOf(propertyName to filtered),
            useImperativeRules = true,
        )[propertyName]
        expanded?.withFormattedVerbs()
    } else {

        // The unexpanded path keeps the stored strings untouched, markers included.
        rawForms.toConjugations()
    }
}
