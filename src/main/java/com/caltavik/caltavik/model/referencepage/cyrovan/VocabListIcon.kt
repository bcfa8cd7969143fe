/*
 * Describes an icon by id, file name and a background color stored as an Int.
 */
package com.caltavik.caltavik.model.referencepage.cyrovan

data class VocabListIcon (
        val id: Int,
        val filename: String,
        val backgroundColor: Int
)
