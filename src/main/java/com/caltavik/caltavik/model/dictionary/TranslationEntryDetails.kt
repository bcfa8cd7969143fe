/*
 * Holds one translation block keyed by a letter, with gendered translations, register labels,
 * greenRegions and example pairs; only translationContext may be null.
 */
package com.caltavik.caltavik.model.dictionary

import app.dictionary.model.TranslationWithGender

data class TranslationEntryDetails(
    val letter: String,
    val translations: List<TranslationWithGender>,
    val registerLabels: List<String>,
    val translationContext: String?,
    val greenRegions: List<String>,
    val examples: List<TranslationExample>
)
