/*
 * Groups one headword with its details, split into a list of part-of-speech entries.
 */
package com.caltavik.caltavik.model.dictionary

data class HeadwordEntryDetails(
    val headword: String,
    val partsOfSpeech: List<PartOfSpeechEntryDetails>
)
