/*
 * Title text with an optional gender string resource id, shown first unless set otherwise.
 */
package com.caltavik.caltavik.model.dictionary

import androidx.annotation.StringRes

data class PartOfSpeechTitle(
    val titleValue: String,
    @StringRes val genderRes: Int?,
    val isShownFirst: Boolean = true
)
