/*
 * Nullable row holding a phrase, its translation and the id of its category.
 */
package com.caltavik.caltavik.model.dictionary

data class Phrase(
    val id: Int?,
    val categoryId: Int?,
    val phrase: String?,
    val translation: String?
)
