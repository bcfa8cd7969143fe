/*
 * Holds one primary result read from JSON. It has a source, a required pronunciations-and-speakers
 * wrapper, and an optional neodict string and popularity number.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrimaryResultWrapperDto(
    @Json(name = "source")
    val source: String,
    @Json(name = "pronunciationsAndSpeakers")
    val pronunciationAndSpeakers: PronunciationsAndSpeakersWrapperDto,
    @Json(name = "neodict")
    val neoDictionaryEntryString: String?,
    @Json(name = "popularity")
    val popularity: Int?,
) {
    /**
     * True only when the JSON gave neodict a non-null value.
     */
    val hasNeoDictionaryEntry: Boolean
        get() = neoDictionaryEntryString != null
}
