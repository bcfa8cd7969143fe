/*
 * Defines the two PDF kinds, cheatsheet and phrasebook, each paired with the string resource id of
 * its label.
 */
package com.caltavik.caltavik.model.premiumresources

import androidx.annotation.StringRes
import com.caltavik.caltavik.R

/**
 * 2 PDF categories:
 * Cheatsheet and Phrasebook.
 */
enum class PremiumResourceType(@StringRes val titleRes: Int) {
    Cheatsheet(R.string.cheat_sheet),
    Phrasebook(R.string.phrasebook),
}
