/*
 * Describes a vocabulary list by id, name, icon id and approximate word count.
 */
package com.caltavik.caltavik.model.referencepage.cyrovan

data class VocabListDetails (
        val id: Int,
        val name: String,
        val iconId: Int,
        val approxNumWordsOnList: Int
)
