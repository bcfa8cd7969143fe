package com.caltavik.caltavik.network.dto.neodict

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a dictionary entry made of its senses.
 */
@JsonClass(generateAdapter = true)
data class NeoDictionaryEntryDto(
    @Json(name = "senses") val senses: List<NeoDictionarySenseDto>,
) {
    /** Total number of translations over all senses. */
    val sensesCount: Int
        get() = senses.sumOf { it.translations.size }
}
