/*
 * Translation outcome; toTranslateResult sets isSuccess exactly when destinationPhrase is
 * non-null.
 */
package com.caltavik.caltavik.network.translate

data class TranslatorResult(
    val isTranslatedToSpanish: Boolean,
    val destinationPhrase: String?,
    val isSuccess: Boolean,
)
