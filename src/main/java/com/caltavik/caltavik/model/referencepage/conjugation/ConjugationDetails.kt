/*
 * Holds a verb's irregular flag, its participle, and its moods with their tenses.
 */
package com.caltavik.caltavik.model.referencepage.conjugation

data class ConjugationDetails(
    val isIrregular: Boolean,
    val participle: Participle,
    val moods: List<Mood>
)
