/*
 * Carries one search suggestion: id, popularity, word and its cleanedWord, all nullable.
 */
package com.caltavik.caltavik.model.dictionary

data class SearchSuggestion(val id: Int?, val popularity: Int?, val cleanedWord: String?, val word: String?)
