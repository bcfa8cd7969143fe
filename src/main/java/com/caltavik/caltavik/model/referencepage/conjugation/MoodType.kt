/*
 * Mood kinds matched in getConjugation; entry names share their spelling with the strings
 * getMoodArticleUrl compares against.
 */
package com.caltavik.caltavik.model.referencepage.conjugation

enum class MoodType {
    Indicative,
    Imperative,
    Subjunctive,
    PerfectSubjunctive,
    Perfect,
    PerfectProgressive,
    Continuous
}
