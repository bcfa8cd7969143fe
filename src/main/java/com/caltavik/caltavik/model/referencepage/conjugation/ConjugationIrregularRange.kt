/*
 * Marks an irregular span of a verb, start inclusive and end exclusive: range (1,2) on "abc" gives
 * "a|b|c".
 */
package com.caltavik.caltavik.model.referencepage.conjugation

data class ConjugationIrregularRange(
    val startIndex: Int,
    val endIndex: Int
)
