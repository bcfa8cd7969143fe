/*
 * Defines the row kinds of a conjugation list as one sealed hierarchy, each carrying a string id.
 */
package app.conjugation4

import kotlinx.collections.immutable.ImmutableList

sealed class ConjugationItem(open val id: String) {
    data class Mood(override val id: String, val nameRes: Int) : ConjugationItem(id)
    data class Tense(override val id: String, val nameRes: Int, val isCollapsed: Boolean) :
        ConjugationItem(id)

    data class Conjugation(override val id: String, val pronounRes: Int, val verb: String) :
        ConjugationItem(id)

    /**
     * All Participle instances share one fixed id, as do the separators and label objects below.
     */
    data class Participle(val past: String, val present: String) :
        ConjugationItem("PARTICIPLE_ITEM_ID") {
        /**
         * The prefix is joined with no separator, so present "abc" gives "presentabc".
         */
        val presentText =  "present$present"
        val pastText = "past$past"
    }

    data class VerbQuickdef(val value: String) : ConjugationItem("VERB_QUICKDEF_ITEM_ID")
    /**
     * tenses holds the mood's tenses, each with its forms.
     */
    data class MoodConjugationsTableDetails(override val id: String, val tenses: ImmutableList<TenseConjugations>) :
        ConjugationItem(id)
    data object TenseSeparator : ConjugationItem("TENSE_SEPARATOR_ITEM_ID_")
    data object MoodSeparator : ConjugationItem("MOOD_SEPARATOR_ITEM_ID_")
    data object IrregularVerbLabel : ConjugationItem("IRREGULAR_VERB_LABEL_ID")
}
