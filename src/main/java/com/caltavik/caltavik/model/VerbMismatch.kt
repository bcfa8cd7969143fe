/*
 * Links a query to string-resource ids that name its person and tense.
 */
package com.caltavik.caltavik.model

import androidx.annotation.StringRes

class VerbMismatch(
    val query: String,
    @StringRes val person: Int,
    @StringRes val tense: Int)
