/*
 * Pairs a gender string and a protobuf part-of-speech value with the senses listed under them.
 */
package com.caltavik.caltavik.model.dictionary

import com.caltavik.caltavik.model.NeoEntryProto

data class PartOfSpeechEntryDetails(
    val gender: String,
    val partOfSpeech: NeoEntryProto.NeoAllLang,
    val senses: List<SenseEntryDetails>
)
