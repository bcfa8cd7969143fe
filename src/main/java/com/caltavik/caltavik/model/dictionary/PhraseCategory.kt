/*
 * Pairs an optional category id with two optional labels, enCategory and esCategory.
 */
package com.caltavik.caltavik.model.dictionary

data class PhraseCategory(val id: Int?, val enCategory: String?, val esCategory: String?)
