/*
 * Pairs a word with an optional dictionary id and optional sources.
 */
package com.caltavik.caltavik.model.referencepage

import sources.WordSources

data class WordDefinition(
    val word: String,
    val dictionaryId: Int?,
    val sources: WordSources? = null,
    val isSpanish: Boolean = true
)
