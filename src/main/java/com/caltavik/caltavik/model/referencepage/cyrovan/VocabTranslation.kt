/*
 * Links a translation id to a list id, with its own record id.
 */
package com.caltavik.caltavik.model.referencepage.cyrovan

data class VocabTranslation (val id: Int, val translationId: Int, val listId: Int)
