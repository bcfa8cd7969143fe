/*
 * Models one dictionary entry with all-nullable fields and derives display values, preferring the
 * neo entry's definitions whenever one is present.
 */
package com.caltavik.caltavik.model.dictionary

import com.caltavik.caltavik.model.NeoEntryProto
import com.caltavik.caltavik.model.referencepage.conjugation.ConjugationDetails

data class Word(
    val id: Int?,
    val dictionaryId: Int?,
    val popularity: Int?,
    val cleanedWord: String?,
    val quickPartOfSpeech: String?,
    val word: String?,
    val conjugationDetails: ConjugationDetails?,
    val pocketJson: String?,
    val quickDef: String?,
    val neoEntry: NeoEntryProto.NeoEntry?,
    val lang: Int?,
    val isVulgar: Int?,
    val videoFilename: String?,
    val usageEn: String?,
    val usageEs: String?
) {
    val hasNeoEntry: Boolean
        get() = neoEntry != null

    /**
     * With a neo entry, its quickdef1 wins even if quickDef is set; a null result becomes an empty
     * string.
     */
    val quickDefinition1: String
        get() = (if (hasNeoEntry) neoEntry?.quickdef1 else quickDef) ?: ""

    val quickDefinition2: String?
        get() = if (hasNeoEntry && neoEntry?.quickdef2 != null &&
                neoEntry.quickdef2.isNotEmpty()) neoEntry.quickdef2 else null

    // A language code of 1 marks a Spanish entry
    val isSpanish: Boolean
        get() = lang == 1

    /**
     * Non-null conjugation details alone mark a verb; quickPartOfSpeech is not consulted.
     */
    val isVerb: Boolean
        get() = conjugationDetails != null
}
