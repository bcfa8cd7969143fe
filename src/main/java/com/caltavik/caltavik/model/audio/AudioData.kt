/*
 * One audio clip request: text, Spanish and slow flags, source, and optional region and spelling
 * type; id defaults to the translation.
 */
package com.caltavik.caltavik.model.audio

import analytics.AudioSource
import app.pronunciation3.Region
import app.pronunciation3.SpellingType

data class AudioData(
    val translation: String,
    val isSpanish: Boolean,
    val isSlow: Boolean,
    val source: AudioSource,
    val pronunciationRegion: Region?,
    val spellingType: SpellingType? = null,
    val id: String = translation
)
