/*
 * Converts between JSON and SpellingResultWrapperDto by reading and writing one "data" object. The
 * nested object is handed to the SpellingResultData adapter looked up from Moshi. As a result,
 * {"data": {"suggestions": ["a"]}} passes through both adapters in turn. Other fields at this
 * level are skipped.
 */
package com.caltavik.caltavik.network.dto.searchsuggestions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpellingResultWrapperDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpellingResultWrapperDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val spellingResultDataAdapter: JsonAdapter<SpellingResultData> = moshi.adapter(SpellingResultData::class.java, emptySet<Annotation>(), "data")

    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("SpellingResultWrapperDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SpellingResultWrapperDto {
        var data: SpellingResultData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under "data" throws at once; the error names the property "data_"
                // while citing the JSON key "data".
                0 -> data = spellingResultDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no "data" key appeared, this fails after the object has been fully consumed.
        return SpellingResultWrapperDto(data = data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SpellingResultWrapperDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // Nested writing goes through the same delegate adapter used for reading, so both
        // directions share its field rules.
        spellingResultDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
