/*
 * Pairs two required, non-null integer ids under the JSON names vocabListId and translationId.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddWordToVocabListBody(
    @Json(name = "vocabListId") val vocabListId: Int,
    @Json(name = "translationId") val translationId: Int,
)
