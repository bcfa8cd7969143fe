/*
 * Maps a possibly null decoded response to TranslatorResult; success means a non-null translation
 * was found.
 */
package com.caltavik.caltavik.network.translate

fun SDTranslatorResult?.toTranslateResult(isEnglish: Boolean): TranslatorResult =
    TranslatorResult(
        isTranslatedToSpanish = isEnglish,
        destinationPhrase = this?.`data`?.translation,
        isSuccess = this?.`data`?.translation != null,
    )
