/*
 * Converts SearchResultLanguageWrapperDto to and from JSON by walking the object with a Moshi
 * reader or writer. Reading matches each key against a fixed options table and hands its value to
 * a delegate adapter built once in the constructor. The DTO is built only after the closing brace,
 * so required fields are checked at the end. Writing emits both keys in a fixed order through the
 * same delegates.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchResultLanguageWrapperDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResultLanguageWrapperDto>() {
    /**
     * selectName returns an index into this list, so 0 means primaryResult and 1 means
     * sortedMatches; reordering it would break the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("primaryResult",
            "sortedMatches")

    private val primaryResultWrapperDtoAdapter: JsonAdapter<PrimaryResultWrapperDto> =
            moshi.adapter<PrimaryResultWrapperDto>(PrimaryResultWrapperDto::class.java, emptySet(),
            "primaryResult")

    private val nullableListOfPossibleResultDtoAdapter:
            JsonAdapter<List<PossibleResultDto>?> =
            moshi.adapter<List<PossibleResultDto>?>(Types.newParameterizedType(List::class.java,
            PossibleResultDto::class.java), emptySet(), "sortedMatches")

    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("SearchResultLanguageWrapperDto").append(')') }

    override fun fromJson(reader: JsonReader): SearchResultLanguageWrapperDto {
        var primaryResult: PrimaryResultWrapperDto? = null
        var sortedMatches: List<PossibleResultDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for primaryResult fails here, and a repeated key simply
                // overwrites the earlier value.
                0 -> primaryResult = primaryResultWrapperDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("primaryResult", "primaryResult", reader)
                1 -> sortedMatches = nullableListOfPossibleResultDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing primaryResult is caught only here, after the whole object is consumed; a
        // missing or null sortedMatches stays null.
        return SearchResultLanguageWrapperDto(
            primaryResult = primaryResult ?: throw Util.missingProperty("primaryResult",
                    "primaryResult", reader),
            sortedMatches = sortedMatches
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchResultLanguageWrapperDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("primaryResult")
        primaryResultWrapperDtoAdapter.toJson(writer, value_.primaryResult)
        writer.name("sortedMatches")
        // A null list is written as a JSON null, which Moshi's writer drops along with its key
        // unless serializeNulls is enabled.
        nullableListOfPossibleResultDtoAdapter.toJson(writer, value_.sortedMatches)
        writer.endObject()
    }
}
