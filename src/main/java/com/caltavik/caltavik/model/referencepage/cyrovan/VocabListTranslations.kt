/*
 * Wraps a list of vocab translation records in a single value.
 */
package com.caltavik.caltavik.model.referencepage.cyrovan

data class VocabListTranslations(val vocabTranslations: List<VocabTranslation>)
