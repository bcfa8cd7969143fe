/*
 * Groups pronunciations for the headword and two quick definitions; only the second list may be
 * null.
 */
package com.caltavik.caltavik.model.referencepage.dictionary

import app.pronunciation3.Pronunciation

data class LanguagePagePronunciations(
    val headwordPronunciations: List<Pronunciation>,
    val quickdef1Pronunciations: List<Pronunciation>,
    val quickdef2Pronunciations: List<Pronunciation>?,
)
