/*
 * Maps every ConjugationItem kind to a fixed content-type string, so rows of the same kind share
 * one type.
 */
package app.conjugation4

/**
 * The when has no else branch, so adding a subclass stops compilation until it is mapped here;
 * data objects are matched by equality, other kinds by type.
 */
internal fun ConjugationItem.toContentType() = when (this) {
    is ConjugationItem.Conjugation -> "CONJUGATION_VALUE_CONTENT_TYPE"
    is ConjugationItem.Mood -> "CONJUGATION_MOOD_CONTENT_TYPE"
    is ConjugationItem.Participle -> "CONJUGATION_PARTICIPLE_CONTENT_TYPE"
    is ConjugationItem.Tense -> "CONJUGATION_TENSE_CONTENT_TYPE"
    ConjugationItem.MoodSeparator -> "CONJUGATION_MOOD_SEPARATOR_ITEM_CONTENT_TYPE"
    ConjugationItem.TenseSeparator -> "CONJUGATION_TENSE_SEPARATOR_ITEM_CONTENT_TYPE"
    is ConjugationItem.MoodConjugationsTableDetails -> "CONJUGATION_MOOD_CONJUGATIONS_TABLE_ITEM_CONTENT_TYPE"
    is ConjugationItem.VerbQuickdef -> "CONJUGATION_VERB_QUICKDEF_CONTENT_TYPE"
    ConjugationItem.IrregularVerbLabel -> "CONJUGATION_IRREGULAR_VERB_LABEL_CONTENT_TYPE"
}
