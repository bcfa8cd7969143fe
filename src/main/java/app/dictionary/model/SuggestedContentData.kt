package app.dictionary.model

/**
 * When built by toSuggestedContentData, fileName already ends in ".pdf".
 */
data class SuggestedContentData(
    val titleRes: Int,
    val contentName: String,
    val fileName: String,
    val folderName: String
)
