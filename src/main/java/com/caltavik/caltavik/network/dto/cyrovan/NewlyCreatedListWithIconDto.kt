/*
 * Pairs a required VocabListDetailsDto with a VocabListIconDto icon that may be null.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewlyCreatedListWithIconDto(
    @Json(name = "vocabList") val vocabList: VocabListDetailsDto,
    @Json(name = "icon") val icon: VocabListIconDto?,
)
