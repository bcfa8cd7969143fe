/*
 * Converts between JSON and SearchSuggestionsResultDto by reading and writing one "results" array
 * of strings. The options table matches incoming field names, and a list adapter taken from the
 * Moshi instance at construction handles the array itself. fromJson walks the object once, keeps
 * the last "results" value it sees and skips every other field. toJson writes that single field
 * back out.
 */
package com.caltavik.caltavik.network.dto.searchsuggestions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchSuggestionsResultDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchSuggestionsResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet<Annotation>(), "results")

    override fun toString(): String {
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("SearchSuggestionsResultDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SearchSuggestionsResultDto {
        var results: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "results" throws at once rather than leaving the field unset,
                // and a repeated key overwrites the earlier list.
                0 -> results = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "results" key, such as {}, fails here with a missing-property error,
        // while {"results": []} yields an empty list.
        return SearchSuggestionsResultDto(results = results ?: throw Util.missingProperty("results", "results", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SearchSuggestionsResultDto?) {
        if (value_ == null) {
            // toJson requires a non-null value; callers that may pass null need the nullSafe
            // wrapper the message names.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfStringAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
