/*
 * Describes one sense at a given index, with optional En/Es register, context and region labels
 * plus its list of translation entries.
 */
package com.caltavik.caltavik.model.dictionary

data class SenseEntryDetails(
    val index: Int,
    val registerLabelEn: String?,
    val registerLabelEs: String?,
    val contextEn: String?,
    val contextEs: String?,
    val regionEn: String?,
    val regionEs: String?,
    val translations: List<TranslationEntryDetails>
)
