/*
 * One mood of a conjugation, grouping its tenses under a MoodType.
 */
package com.caltavik.caltavik.model.referencepage.conjugation

data class Mood(
    val type: MoodType,
    val tenses: List<Tense>
)
