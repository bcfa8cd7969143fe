/*
 * Holds one remote dictionary lookup: English and Spanish pronunciations and possible results,
 * plus an optional preferred language and spelled-out result.
 */
package com.caltavik.caltavik.model.referencepage.dictionary

import com.caltavik.caltavik.model.SearchResult

data class RemoteDictionarySearchResult(
    val source: String?,
    val enPagePronunciations: LanguagePagePronunciations? = null,
    val enPossibleResults: List<PossibleResult>? = null,
    val esPagePronunciations: LanguagePagePronunciations? = null,
    val esPossibleResults: List<PossibleResult>? = null,
    val preferredLanguage: String? = null,
    val spellOutSearchResult: SearchResult.DictionaryResult? = null,
)
