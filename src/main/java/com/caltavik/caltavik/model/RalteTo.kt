/*
 * Holds one word with its translation, publication date, Spanish flag and part of speech.
 */
package com.caltavik.caltavik.model

import java.util.Date

data class RalteTo(
    val word: String,
    val translation: String,
    val publishedAt: Date,
    val isSpanish: Boolean,
    val partOfSpeech: String
) {

}
