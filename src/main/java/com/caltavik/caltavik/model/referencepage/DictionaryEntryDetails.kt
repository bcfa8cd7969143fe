/*
 * Holds the extras shown with a dictionary entry: optional suggested premium content, an optional
 * usage note and headword details.
 */
package com.caltavik.caltavik.model.referencepage

import com.caltavik.caltavik.model.dictionary.HeadwordEntryDetails
import com.caltavik.caltavik.model.premiumresources.PremiumResourceItem

/**
 * Every field has a default, so an empty instance means no suggestion, no note and no headwords.
 */
data class DictionaryEntryDetails(
    val suggestedContent: PremiumResourceItem? = null,
    val usageNote: String? = null,
    val headwords: List<HeadwordEntryDetails> = emptyList()
)
