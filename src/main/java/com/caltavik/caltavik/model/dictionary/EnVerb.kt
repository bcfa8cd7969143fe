/*
 * Nullable row pairing conjugation text and its cleaned form with a dictionary id.
 */
package com.caltavik.caltavik.model.dictionary

data class EnVerb(
    val id: Int?,
    val dictionaryId: Int?,
    val conjugation: String?,
    val conjugationCleaned: String?
)
