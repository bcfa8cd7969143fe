/*
 * Reads and writes PhraseDto as a JSON object with Moshi's streaming reader and writer. fromJson
 * matches each key against options by position and sends its value to a String or nullable String
 * adapter. It builds the DTO only after the object is closed, and it rejects source if it is JSON
 * null or absent. toJson writes the three keys in a fixed order.
 */
package com.caltavik.caltavik.network.dto.phrases

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PhraseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhraseDto>() {
    /**
     * selectName returns the position in this list: 0 for source, 1 for quickdef, 2 for quickdef2,
     * and -1 for anything else. If the names are reordered, the when branches in fromJson must be
     * reordered too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("source", "quickdef",
            "quickdef2")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "source")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "quickdef")

    /**
     * Capacity 31 is the exact length of the result: 21 characters for the prefix, 9 for PhraseDto
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("PhraseDto").append(')') }

    override fun fromJson(reader: JsonReader): PhraseDto {
        var source: String? = null
        var quickdef: String? = null
        var quickdef2: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here instead of leaving source unset. If the key repeats, the
                // later value overwrites the earlier one.
                0 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                    "source", reader)
                1 -> quickdef = nullableStringAdapter.fromJson(reader)
                2 -> quickdef2 = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing source key throws here, while absent quickdef fields stay null.
        return PhraseDto(
            source = source ?: throw Util.missingProperty("source", "source", reader),
            quickdef = quickdef,
            quickdef2 = quickdef2
        )
    }

    override fun toJson(writer: JsonWriter, value_: PhraseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("quickdef")
        // Null quickdef values are handed to the writer, and its serializeNulls setting decides
        // whether the key appears.
        nullableStringAdapter.toJson(writer, value_.quickdef)
        writer.name("quickdef2")
        nullableStringAdapter.toJson(writer, value_.quickdef2)
        writer.endObject()
    }
}
