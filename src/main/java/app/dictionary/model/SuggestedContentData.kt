/*
 * Suggested content built from a PremiumResourceItem: the item's resource type supplies the title
 * resource, and its file name gets a .pdf extension.
 */
package app.dictionary.model

import com.caltavik.caltavik.model.premiumresources.PremiumResourceItem

data class SuggestedContentData(
    val titleRes: Int,
    val contentName: String,
    val fileName: String,
    val folderName: String
)

fun PremiumResourceItem.toSuggestedContentData(): SuggestedContentData {
    return SuggestedContentData(resourceType.titleRes, title, "$fileName.pdf", folderName)
}
