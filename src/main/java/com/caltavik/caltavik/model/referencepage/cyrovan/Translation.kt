/*
 * Holds one translation string with its id, sense id and quick-translation flag.
 */
package com.caltavik.caltavik.model.referencepage.cyrovan

data class Translation (
        val id: Int,
        val translation: String,
        val isQuickTranslation: Boolean,
        val senseId: String
)
