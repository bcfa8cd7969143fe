package com.caltavik.caltavik.model.premiumresources

import androidx.annotation.StringRes

/**
 * Model for a group of the resources (pdf contents).
 */
data class PremiumResourceSection(
    @StringRes val title: Int,
    @StringRes val subTitle: Int,
    val resourceType: PremiumResourceType,
    val learningLang: String,
    val resourceItems: List<PremiumResourceItem>,
)
