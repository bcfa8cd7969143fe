/*
 * Pairs a list of pronunciation videos, named senses, with a list of translations.
 */
package com.caltavik.caltavik.model.referencepage.cyrovan

import app.pronunciation3.PronunciationVideo

data class WordTranslationsData (val senses: List<PronunciationVideo>, val translations: List<Translation>)
