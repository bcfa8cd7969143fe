/*
 * Turns a ConjugationEs message into the list of moods shown for a verb. buildMoods asks five
 * helpers in a fixed order. Each helper reads up to three paradigm fields (two for the
 * imperative), turns each present one into a row of person forms through toConjugations and tags
 * it with a tense. A paradigm whose six forms all lack a value counts as absent, and a mood with
 * no surviving tense comes back null and is dropped. No state is shared, since each call reads
 * only the receiver.
 */
package conjugation

import com.caltavik.caltavik.model.ConjugationProto.ConjugationEs
import com.caltavik.caltavik.model.ConjugationProto.Paradigm
import com.caltavik.caltavik.model.referencepage.conjugation.Conjugation
import com.caltavik.caltavik.model.referencepage.conjugation.Mood
import com.caltavik.caltavik.model.referencepage.conjugation.MoodType
import com.caltavik.caltavik.model.referencepage.conjugation.Tense
import com.caltavik.caltavik.model.referencepage.conjugation.TenseType

/**
 * The output order comes from the add calls, not from the order the helpers are declared in:
 * indicative, perfect, imperative, continuous, perfect progressive. A verb with only indicative
 * and imperative data yields two moods in that order.
 */
internal fun ConjugationEs.buildMoods(): List<Mood> {
    // Nullable elements let each helper report an empty mood, and filterNotNull removes them, so
    // the list is empty when no paradigm has any form.
    return mutableListOf<Mood?>().apply {
        add(indicativeMood())
        add(perfectMood())
        add(imperativeMood())
        add(continuousMood())
        add(perfectProgressiveMood())
    }.filterNotNull()
}

/**
 * Tenses are appended present, past, future, so a missing paradigm shifts later tenses up rather
 * than leaving a gap; with only the future filled, the mood holds one Future tense.
 */
private fun ConjugationEs.indicativeMood(): Mood? {
    val tenses = mutableListOf<Tense>()

    if (presentIndicative != null) {
        val conjugations = presentIndicative.toConjugations()
        // A paradigm that exists but has no usable form (all six null, empty or "-") yields null
        // here and is skipped like a missing one.
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.Present,
                    conjugations
                )
            )
        }
    }

    if (preteritIndicative != null) {
        val conjugations = preteritIndicative.toConjugations()
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.Past,
                    conjugations
                )
            )
        }
    }

    if (futureIndicative != null) {
        val conjugations = futureIndicative.toConjugations()
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.Future,
                    conjugations
                )
            )
        }
    }

    // An empty tense list becomes null so buildMoods drops the mood instead of keeping a Mood with
    // no tenses.
    if (tenses.isNotEmpty()) {
        return Mood(MoodType.Indicative, tenses)
    }
    return null
}

/**
 * Follows the same pattern as the indicative over the perfect paradigms, mapping them to Present,
 * Past and Future under MoodType.Perfect.
 */
private fun ConjugationEs.perfectMood(): Mood? {
    val tenses = mutableListOf<Tense>()

    if (presentPerfect != null) {
        val conjugations = presentPerfect.toConjugations()
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.Present,
                    conjugations
                )
            )
        }
    }

    if (pastPerfect != null) {
        val conjugations = pastPerfect.toConjugations()
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.Past,
                    conjugations
                )
            )
        }
    }

    if (futurePerfect != null) {
        val conjugations = futurePerfect.toConjugations()
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.Future,
                    conjugations
                )
            )
        }
    }

    if (tenses.isNotEmpty()) {
        return Mood(MoodType.Perfect, tenses)
    }
    return null
}

private fun ConjugationEs.perfectProgressiveMood(): Mood? {
    val tenses = mutableListOf<Tense>()

    if (presentPerfectContinuous != null) {
        val conjugations = presentPerfectContinuous.toConjugations()
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.Present,
                    conjugations
                )
            )
        }
    }

    if (pastPerfectContinuous != null) {
        val conjugations = pastPerfectContinuous.toConjugations()
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.Past,
                    conjugations
                )
            )
        }
    }

    if (futurePerfectContinuous != null) {
        val conjugations = futurePerfectContinuous.toConjugations()
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.Future,
                    conjugations
                )
            )
        }
    }

    if (tenses.isNotEmpty()) {
        return Mood(MoodType.PerfectProgressive, tenses)
    }
    return null
}

private fun ConjugationEs.continuousMood(): Mood? {
    val tenses = mutableListOf<Tense>()

    if (presentContinuous != null) {
        val conjugations = presentContinuous.toConjugations()
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.Present,
                    conjugations
                )
            )
        }
    }

    if (pastContinuous != null) {
        val conjugations = pastContinuous.toConjugations()
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.Past,
                    conjugations
                )
            )
        }
    }

    if (futureContinuous != null) {
        val conjugations = futureContinuous.toConjugations()
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.Future,
                    conjugations
                )
            )
        }
    }

    if (tenses.isNotEmpty()) {
        return Mood(MoodType.Continuous, tenses)
    }
    return null
}

/**
 * Holds at most two tenses, the affirmative and then the negative imperative, rather than present,
 * past and future.
 */
private fun ConjugationEs.imperativeMood(): Mood? {
    val tenses = mutableListOf<Tense>()

    if (imperative != null) {
        val conjugations = imperative.toConjugations()
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.Imperative,
                    conjugations
                )
            )
        }
    }

    if (negativeImperative != null) {
        val conjugations = negativeImperative.toConjugations()
        if (conjugations != null) {
            tenses.add(
                Tense(
                    TenseType.NegativeImperative,
                    conjugations
                )
            )
        }
    }

    if (tenses.isNotEmpty()) {
        return Mood(MoodType.Imperative, tenses)
    }
    return null
}

// Returns null when none of the six persons has a form.
private fun Paradigm.toConjugations(): List<Conjugation>? {
    // The six persons are checked together, so one filled form is enough to keep the whole
    // paradigm.
    if (!i.hasValue() && !you.hasValue() && !he.hasValue() && !we.hasValue() && !yous.hasValue() && !they.hasValue()) {
        return null
    }
    // Every person is emitted, even those without a value, so the list always has six entries in
    // the order i, you, he, we, yous, they. With only we filled, the other five entries carry
    // their null, empty or "-" value unchanged, and each entry is built with false as its second
    // argument.
    return listOf(i, you, he, we, yous, they).map {
        Conjugation(it, false)
    }
}
