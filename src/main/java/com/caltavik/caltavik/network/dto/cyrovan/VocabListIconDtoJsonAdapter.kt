/*
 * Maps VocabListIconDto to and from a JSON object with the keys id, filename and backgroundColor.
 * Moshi supplies an Int adapter and a String adapter once, at construction, and the Int one serves
 * both id and backgroundColor. Parsing fills one nullable local per key in whatever order the keys
 * appear and ignores unknown keys. It builds the DTO only after the object ends, throwing if any
 * of the three is null or absent. Writing emits the three keys in a fixed order.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class VocabListIconDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VocabListIconDto>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "id", "filename", "backgroundColor")

    /**
     * Looked up by the primitive int type, matching the non-null Int properties it fills.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "filename")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("VocabListIconDto").append(')') }

    override fun fromJson(reader: JsonReader): VocabListIconDto {
        var id: Int? = null
        var filename: String? = null
        var backgroundColor: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Branch numbers follow the order in options: 0 is id, 1 is filename and 2 is
                // backgroundColor.
                0 -> id = intAdapter.fromJson(reader) ?:
                        throw unexpectedNull("id", "id", reader)
                1 -> filename = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("filename", "filename", reader)
                2 -> backgroundColor = intAdapter.fromJson(reader) ?:
                        throw unexpectedNull("backgroundColor", "backgroundColor", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":3,"filename":"a.png"} with no backgroundColor gets through the loop
        // but throws here on the third property.
        return VocabListIconDto(
                id = id ?: throw missingProperty("id", "id", reader),
                filename = filename ?: throw missingProperty("filename", "filename", reader),
                backgroundColor = backgroundColor ?: throw missingProperty("backgroundColor",
                "backgroundColor", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: VocabListIconDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("filename")
        stringAdapter.toJson(writer, value_.filename)
        writer.name("backgroundColor")
        intAdapter.toJson(writer, value_.backgroundColor)
        writer.endObject()
    }
}
