/*
 * Holds a phrase's id, source text, optional quickdefs and source-language flag.
 */
package com.caltavik.caltavik.model.referencepage

data class TranslationPhrase(
    val id: String,
    val source: String,
    val quickdef: String?,
    val quickdef2: String?,
    val isSourceSpanish: Boolean
)
