/*
 * Pairs two non-null strings, first and second, forming one translation example.
 */
package com.caltavik.caltavik.model.dictionary

data class TranslationExample(val first: String, val second: String)
