/*
 * Builds lazy-list keys: separator objects repeat with one shared id, so their index is appended
 * (hypothetical id "sep" at index 4 gives "sep4"), while every other item keys by id alone.
 */
package app.conjugation3

import app.conjugation4.ConjugationItem

object ConjugationItemKey : (Int, ConjugationItem) -> Any{
    fun keyOf(index: Int, item: ConjugationItem): Any {
        return if (item is ConjugationItem.MoodSeparator || item is ConjugationItem.TenseSeparator) {
            "${item.id}$index"
        } else {
            item.id
        }
    }

    override fun invoke(p1: Int, p2: ConjugationItem): Any {
        return ConjugationItemKey.keyOf(p1, p2)
    }
}
