package app.dictionary.model

import Lb.b_2

/**
 * suggestedContentData and usageNote are nullable, so the page must handle their absence.
 */
data class DictionaryPageUiDetails(
    val suggestedContentData: SuggestedContentData?,
    val usageNote: String?,
    val dictionaryItems: b_2<DictionaryContentItem>,
)
