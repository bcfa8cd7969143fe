/*
 * Parses the envelope whose data array holds PhraseDto entries. It hands the whole array to a
 * Moshi collection adapter and rejects the array if it is missing or null.
 */
package com.caltavik.caltavik.network.dto.phrases

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PhraseResultWrapperDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhraseResultWrapperDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The parameterized type makes Moshi supply a List adapter that reads each element with its
     * PhraseDto adapter. An empty array yields an empty list and passes the checks below.
     */
    private val listOfPhraseDtoAdapter: JsonAdapter<List<PhraseDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PhraseDto::class.java),
            emptySet(), "data")

    /**
     * 44 = 21-character prefix + 22 characters for PhraseResultWrapperDto + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("PhraseResultWrapperDto").append(')') }

    override fun fromJson(reader: JsonReader): PhraseResultWrapperDto {
        var data: List<PhraseDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both error paths report the property as data_ and the JSON key as data. A
                // repeated data key replaces the earlier list.
                0 -> data = listOfPhraseDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                    "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PhraseResultWrapperDto(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PhraseResultWrapperDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The list is written back through the same collection adapter, so element order is kept.
        listOfPhraseDtoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
