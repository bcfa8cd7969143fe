/*
 * Pairs the enToEs and esToEn details with optional footer data.
 */
package com.caltavik.caltavik.model.referencepage

import app.dictionary.model.FooterData

/**
 * isEnToEsSelected defaults to true.
 */
data class ReferencePageData(
    val enToEs: LanguageDetails? = null,
    val esToEn: LanguageDetails? = null,
    val footerData: FooterData? = null,
    val isEnToEsSelected: Boolean = true
)
