/*
 * Describes one candidate dictionary match, with string keys derived from its result and
 * translations.
 */
package com.caltavik.caltavik.model.referencepage.dictionary

data class PossibleResult(
    val wordId: Int,
    val wordSource: String,
    val resultHeuristic: String,
    val matchType: String,
    val result: String,
    val translation1: String?,
    val translation2: String?,
    val tenseAndMood: String?,
    val pronoun: String?,
    val inflectionType: String?,
    val partOfSpeech: String?,
    val inflectionTypeGender: String?,
    val inflectionDescription: String?,
    val similarMatchingResultsFound: Boolean?,
    val language: String,
) {
    /**
     * Null translations appear as the text "null", so result "ir" with translation1 "go" and no
     * translation2 gives "ir-go-null".
     */
    val resultIdentifier
        get() = "$result-$translation1-$translation2"

    val translation1Identifier
        get() = "$result-$translation1"

    val translation2Identifier
        get() = "$result-$translation2"

    /**
     * True only when language is exactly the lowercase code "es".
     */
    val isSpanish: Boolean
        get() = language == "es"
}
