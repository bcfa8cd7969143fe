/*
 * Reads and writes SenseDto as a JSON object through three delegate adapters shared across fields:
 * a primitive int adapter for id, a nullable int adapter for position and wordId, and a String
 * adapter for both context fields. fromJson collects each field into a nullable local as keys
 * arrive in any order, then checks the required ones after endObject. toJson always writes all
 * five keys in declaration order.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SenseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SenseDto>() {
    /**
     * selectName returns the index into this list, matching the when branches 0 to 4; for example
     * {"id":3,"contextEn":"a","contextEs":"b","x":1} yields 0, 2, 3, then -1, which leaves
     * position and wordId null.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "position", "contextEn",
            "contextEs", "wordId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * The boxed Int type gives an adapter that accepts JSON null, so position and wordId can be
     * absent or null without error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "position")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "contextEn")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("SenseDto").append(')') }

    override fun fromJson(reader: JsonReader): SenseDto {
        var id: Int? = null
        var position: Int? = null
        var contextEn: String? = null
        var contextEs: String? = null
        var wordId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> position = nullableIntAdapter.fromJson(reader)
                2 -> contextEn = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("contextEn", "contextEn", reader)
                3 -> contextEs = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("contextEs", "contextEs", reader)
                4 -> wordId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing id, contextEn or contextEs is reported here rather than inside the loop,
        // because keys may arrive in any order.
        return SenseDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            position = position,
            contextEn = contextEn ?: throw Util.missingProperty("contextEn", "contextEn", reader),
            contextEs = contextEs ?: throw Util.missingProperty("contextEs", "contextEs", reader),
            wordId = wordId
        )
    }

    override fun toJson(writer: JsonWriter, value_: SenseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value_.position)
        writer.name("contextEn")
        stringAdapter.toJson(writer, value_.contextEn)
        writer.name("contextEs")
        stringAdapter.toJson(writer, value_.contextEs)
        writer.name("wordId")
        nullableIntAdapter.toJson(writer, value_.wordId)
        writer.endObject()
    }
}
