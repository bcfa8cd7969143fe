/*
 * Bundles what the dictionary page renders: optional suggested content, an optional usage note and
 * the item list.
 */
package app.dictionary.model

import kotlinx.collections.immutable.ImmutableList

data class DictionaryPageUiDetails(
    val suggestedContentData: SuggestedContentData?,
    val usageNote: String?,
    val dictionaryItems: ImmutableList<DictionaryContentItem>,
)
