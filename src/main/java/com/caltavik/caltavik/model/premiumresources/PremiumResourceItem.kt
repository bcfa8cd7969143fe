package com.caltavik.caltavik.model.premiumresources

/**
 * A single premium pdf resource item.
 */
class PremiumResourceItem(
    val title: String,
    val imageURL: String,
    val resourceType: PremiumResourceType,
    val fileName: String,
    val learningLang: String,
    val folderName: String,
)
