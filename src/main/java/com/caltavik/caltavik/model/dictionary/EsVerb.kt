/*
 * Nullable row with conjugation text, its cleaned form and an infinitive priority for a dictionary
 * id.
 */
package com.caltavik.caltavik.model.dictionary

data class EsVerb(
    val id: Int?,
    val dictionaryId: Int?,
    val conjugation: String?,
    val conjugationCleaned: String?,
    val verbInfinitivePriority: Int?
)
