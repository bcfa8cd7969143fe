/*
 * Converts between JSON and SpellingResultData by reading and writing one "suggestions" array of
 * strings. The options table matches field names, and a list adapter from the Moshi instance
 * parses the array. fromJson consumes the whole object, skipping unknown fields and keeping the
 * last "suggestions" value. toJson emits just that field.
 */
package com.caltavik.caltavik.network.dto.searchsuggestions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SpellingResultDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpellingResultData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("suggestions")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet<Annotation>(), "suggestions")

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("SpellingResultData").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SpellingResultData {
        var suggestions: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "suggestions" throws immediately, and a duplicate key replaces
                // the list read before it.
                0 -> suggestions = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suggestions", "suggestions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The check runs only after endObject, so {} is rejected with a missing-property error,
        // while an empty array gives an empty list.
        return SpellingResultData(suggestions = suggestions ?: throw Util.missingProperty("suggestions", "suggestions", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SpellingResultData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestions")
        listOfStringAdapter.toJson(writer, value_.suggestions)
        writer.endObject()
    }
}
