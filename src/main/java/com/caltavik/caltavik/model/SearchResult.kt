/*
 * Models a search outcome with two nested SearchResult types: a redirect carrying a reason and
 * suggestions, or a dictionary entry with its language.
 */
package com.caltavik.caltavik.model

import com.caltavik.caltavik.model.LANG as Language
import com.caltavik.caltavik.model.dictionary.Word

interface SearchResult {
  /**
   * All defaults mean no redirect: reason NONE, empty suggestion, no alternates, no verb mismatch.
   */
  data class RedirectInfo(
      val reason: ReasonType = ReasonType.NONE,
      val suggestion: String = "",
      val otherSuggestions: List<String>? = null,
      val verbMismatch: VerbMismatch? = null): SearchResult

  data class DictionaryResult(
      val word: Word? = null,
      val language: Language): SearchResult
}
