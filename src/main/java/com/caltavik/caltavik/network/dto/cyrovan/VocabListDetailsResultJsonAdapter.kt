/*
 * Reads and writes VocabListDetailsResult as a JSON object whose only recognised key is data. The
 * value of data is delegated to a VocabTranslationsWrapperDto adapter, looked up from Moshi when
 * this adapter is built. Unknown keys are skipped, and a missing or null data value throws instead
 * of producing a result.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class VocabListDetailsResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VocabListDetailsResult>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "data")

    private val vocabTranslationsWrapperDtoAdapter: JsonAdapter<VocabTranslationsWrapperDto> =
            moshi.adapter(VocabTranslationsWrapperDto::class.java, emptySet(), "data")

    /**
     * The initial capacity of 44 equals the length of the built string: 21 characters of prefix,
     * 22 of the type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("VocabListDetailsResult").append(')') }

    override fun fromJson(reader: JsonReader): VocabListDetailsResult {
        var data_: VocabTranslationsWrapperDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data_ = vocabTranslationsWrapperDtoAdapter.fromJson(reader) ?:
                        throw unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The check runs after endObject, so the whole object is consumed before a missing data
        // key is reported.
        return VocabListDetailsResult(
                data = data_ ?: throw missingProperty("data_", "data", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: VocabListDetailsResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        vocabTranslationsWrapperDtoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
