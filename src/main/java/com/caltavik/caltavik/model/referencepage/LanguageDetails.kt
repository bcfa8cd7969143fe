/*
 * Bundles one translation direction's dictionary, conjugation, pronunciations and possible results
 * with its headword and quick definitions.
 */
package com.caltavik.caltavik.model.referencepage

import com.caltavik.caltavik.model.referencepage.conjugation.ConjugationDetails
import com.caltavik.caltavik.model.referencepage.dictionary.LanguagePagePronunciations
import com.caltavik.caltavik.model.referencepage.dictionary.PossibleResult

/**
 * Only conjugation, pronunciations and possibleResults have defaults; secondQuickDef may be null
 * but must be passed explicitly. headword, firstQuickDef and secondQuickDef have the shapes
 * canWordBeAddedToVocabList accepts.
 */
data class LanguageDetails(
    val dictionary: DictionaryEntryDetails,
    val conjugation: ConjugationDetails? = null,
    val pronunciations: LanguagePagePronunciations? = null,
    val possibleResults: List<PossibleResult>? = null,
    val isSpellOutResult: Boolean,
    val headword: WordDefinition,
    val firstQuickDef: WordDefinition,
    val secondQuickDef: WordDefinition?,
    val isFirstQuickdefVerb: Boolean
)
