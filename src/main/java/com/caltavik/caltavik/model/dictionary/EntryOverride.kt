/*
 * Nullable record linking a dictionary id to an override source, reason and language code.
 */
package com.caltavik.caltavik.model.dictionary

data class EntryOverride(
    val id: Int?,
    val dictionaryId: Int?,
    val source: String?,
    val reason: String?,
    val lang: Int?
)
