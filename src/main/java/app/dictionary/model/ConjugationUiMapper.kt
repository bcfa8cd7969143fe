/*
 * Turns a verb's ConjugationDetails into the flat, immutable list of ConjugationItem rows held by
 * ConjugationUiState. createConjugationContent adds the heading rows, then hands each mood either
 * to createConjugationsTable for the table view or to createMoodItems, which expands each tense
 * through createPersonItems. Row ids are built from the word, the mood type name and the tense
 * type name. The caller's collapsed set must hold tense ids in that same form to fold a tense.
 */
package app.dictionary.model

import androidx.annotation.StringRes
import app.conjugation4.ConjugationItem
import app.conjugation4.ConjugationItem.Conjugation as Conjugation2
import app.conjugation4.ConjugationItem.IrregularVerbLabel
import app.conjugation4.ConjugationItem.Mood as Mood2
import app.conjugation4.ConjugationItem.MoodConjugationsTableDetails as MoodConjugationsTable
import app.conjugation4.ConjugationItem.MoodSeparator
import app.conjugation4.ConjugationItem.Tense as Tense2
import app.conjugation4.ConjugationItem.TenseSeparator
import app.conjugation4.ConjugationItem.VerbQuickdef
import app.conjugation4.ConjugationUiState
import app.conjugation4.TenseConjugations
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.referencepage.conjugation.Conjugation
import com.caltavik.caltavik.model.referencepage.conjugation.ConjugationDetails
import com.caltavik.caltavik.model.referencepage.conjugation.Mood
import com.caltavik.caltavik.model.referencepage.conjugation.MoodType
import com.caltavik.caltavik.model.referencepage.conjugation.Participle
import com.caltavik.caltavik.model.referencepage.conjugation.TenseType
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

/**
 * Needs at least six entries, read by position as first, second and third person singular, then
 * plural; fewer throws IndexOutOfBoundsException, and entries past index 5 are ignored. Each id
 * adds a person suffix to indexKey, for example hablar_Indicative_Present_firstPersonSingular.
 */
private fun createPersonItems(
    conjugations: List<Conjugation>,
    indexKey: String,
    isCaribbeanDialectSelected: Boolean
): List<Conjugation2> {
    // All six pronoun resources switch together on the dialect flag, so the person rows never mix
    // the two sets.
    val firstPersonSResId = if (isCaribbeanDialectSelected) R.string.conj_1s_ca else R.string.conj_1s
    val secondPersonSResId = if (isCaribbeanDialectSelected) R.string.conj_2s_ca else R.string.conj_2s_vos
    val thirdPersonSResId = if (isCaribbeanDialectSelected) R.string.conj_3s_ca else R.string.conj_3s_usted
    val firstPersonPResId = if (isCaribbeanDialectSelected) R.string.conj_1p_ca else R.string.conj_1p_nosotros
    val secondPersonPResId = if (isCaribbeanDialectSelected) R.string.conj_2p_ca else R.string.conj_2p_ustedes
    val thirdPersonPResId = if (isCaribbeanDialectSelected) R.string.conj_3p_ca else R.string.conj_3p_ellos
    return listOf(
        Conjugation2(
            id = "${indexKey}_firstPersonSingular",
            pronounRes = firstPersonSResId,
            verb = conjugations[0].verb
        ),
        Conjugation2(
            id = "${indexKey}_secondPersonSingular",
            pronounRes = secondPersonSResId,
            verb = conjugations[1].verb
        ),
        Conjugation2(
            id = "${indexKey}_thirdPersonSingular",
            pronounRes = thirdPersonSResId,
            verb = conjugations[2].verb
        ),
        Conjugation2(
            id = "${indexKey}_firstPersonPlural",
            pronounRes = firstPersonPResId,
            verb = conjugations[3].verb
        ),
        Conjugation2(
            id = "${indexKey}_secondPersonPlural",
            pronounRes = secondPersonPResId,
            verb = conjugations[4].verb
        ),
        Conjugation2(
            id = "${indexKey}_thirdPersonPlural",
            pronounRes = thirdPersonPResId,
            verb = conjugations[5].verb
        ))
}

/**
 * Table view of one mood: a Mood header row, then a single table row whose TenseConjugations hold
 * only tense titles and verb strings, so pronouns and the dialect flag play no part.
 */
private fun createConjugationsTable(mood: Mood, indexKey: String): PersistentList<ConjugationItem> {
    return mutableListOf<ConjugationItem>().apply {
        add(Mood2(id = mood.type.name, nameRes = mood.type.moodTitleRes()))
        // For a tense with seven conjugations, only indexes 0 to 5 remain; with six or fewer,
        // nothing is dropped.
        add(
            MoodConjugationsTable(
                id = "${indexKey}_${mood.type.name}_conjugationsTable",
                tenses = mood.tenses
                    .map { tense ->
                        TenseConjugations(
                            tenseNameRes = tense.type.tenseTitleRes(),
                            // The conjugation at index 6 is left out of the table.
                            conjugations = tense.conjugations
                                .mapIndexedNotNull { index, conjugation -> if (index == 6) null else conjugation.verb }
                        )
                    }.toPersistentList()
            )
        )
    }.toPersistentList()
}

/**
 * List view of one mood: a header, then one Tense row per tense carrying its collapsed flag. Only
 * expanded tenses get their six person rows from createPersonItems.
 */
private fun createMoodItems(
    mood: Mood,
    indexKey: String,
    isCaribbeanDialectSelected: Boolean,
    collapseTenses: Set<String>,
    addSeparator: Boolean
): List<ConjugationItem> {
    return mutableListOf<ConjugationItem>().apply {
        add(Mood2(id = mood.type.name, nameRes = mood.type.moodTitleRes()))
        mood
            .tenses
            .forEachIndexed { index, tense ->
                val tenseIndexKey = "${indexKey}_${mood.type.name}_${tense.type.name}"
                // Matched exactly against the caller's set, so a key such as
                // hablar_Indicative_Present folds that tense and hides its person rows.
                val isCollapsed = collapseTenses.contains(tenseIndexKey)
                add(
                    Tense2(
                        id = tenseIndexKey,
                        nameRes = tense.type.tenseTitleRes(),
                        isCollapsed = isCollapsed
                    )
                )
                if (!isCollapsed) {
                    addAll(createPersonItems(tense.conjugations, tenseIndexKey, isCaribbeanDialectSelected))
                    // A separator follows only an expanded tense that is not last. With three
                    // tenses and the middle one collapsed, the rows are T1, its six rows, a
                    // separator, T2, then T3 and its six rows.
                    if (index != mood.tenses.lastIndex) {
                        add(TenseSeparator)
                    }
                }
            }
        if (addSeparator) {
            add(MoodSeparator)
        }
    }.toPersistentList()
}

/**
 * The when is exhaustive over MoodType, so a new constant without a title fails to compile rather
 * than falling back to a default.
 */
@StringRes
fun MoodType.moodTitleRes(): Int = when (this) {
    MoodType.Indicative -> R.string.conj_mood_indicative
    MoodType.Imperative -> R.string.conj_mood_imperative
    MoodType.Subjunctive -> R.string.conj_mood_subjunctive
    MoodType.PerfectSubjunctive -> R.string.conj_mood_perf_subjunctive
    MoodType.Perfect -> R.string.conj_mood_perfect
    MoodType.PerfectProgressive -> R.string.conj_mood_perf_progressive
    MoodType.Continuous -> R.string.conj_mood_continuous
}

/**
 * The two imperative tense types get separate affirmative and negative titles.
 */
@StringRes
fun TenseType.tenseTitleRes(): Int = when (this) {
    TenseType.Present -> R.string.conj_tense_present
    TenseType.Preterite -> R.string.conj_tense_preterit
    TenseType.Past -> R.string.conj_tense_past
    TenseType.Imperfect -> R.string.conj_tense_imperfect
    TenseType.Imperfect2 -> R.string.conj_tense_imperfect2
    TenseType.Conditional -> R.string.conj_tense_conditional
    TenseType.Future -> R.string.conj_tense_future
    TenseType.Imperative -> R.string.conj_tense_imperative_affirmative
    TenseType.NegativeImperative -> R.string.conj_tense_imperative_negative
}

/**
 * Rows always begin with the optional quick definition, the irregular label when isIrregular is
 * set, and the participle, before the mood content. word prefixes the table and tense ids.
 */
fun ConjugationDetails.createConjugationContent(
    word: String,
    collapsedConjugationsSet: Set<String>,
    viewTablesSelected: Boolean,
    quickDefinition: String?,
    isCaribbeanDialectSelected: Boolean
): ConjugationUiState {
    val items = mutableListOf<ConjugationItem>()

    if (quickDefinition != null) {
        items.add(VerbQuickdef(quickDefinition))
    }

    if (isIrregular) {
        items.add(IrregularVerbLabel)
    }

    items.add(participle.toItem())

    // Table mode ignores the collapsed set and the dialect flag, and puts no separators between
    // moods.
    if (viewTablesSelected) {
        items.addAll(buildList {
            moods.forEach { mood ->
                addAll(createConjugationsTable(mood, word))
            }
        })
    } else {
        items.addAll(buildList {
            // The last argument is false only for the final mood, so MoodSeparator falls between
            // moods and never after the last one.
            moods.forEachIndexed { index, mood ->
                addAll(createMoodItems(mood, word, isCaribbeanDialectSelected, collapsedConjugationsSet, index != moods.lastIndex))
            }
        })
    }
    return ConjugationUiState(items.toPersistentList())
}

private fun Participle.toItem() = ConjugationItem.Participle(past, present)
