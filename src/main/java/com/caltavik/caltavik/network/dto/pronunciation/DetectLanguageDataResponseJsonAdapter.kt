/*
 * Reads and writes the data envelope around DetectedLanguageDataDto. The nested object goes to
 * whatever adapter Moshi resolves for that type, and reading fails if data is null or missing.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DetectLanguageDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetectLanguageDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Looked up once when this adapter is built and reused for every read and write.
     */
    private val detectedLanguageDataDtoAdapter: JsonAdapter<DetectedLanguageDataDto> =
            moshi.adapter(DetectedLanguageDataDto::class.java, emptySet(), "data")

    /**
     * 48 = 21-character prefix + 26 characters for DetectLanguageDataResponse + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("DetectLanguageDataResponse").append(')') }

    override fun fromJson(reader: JsonReader): DetectLanguageDataResponse {
        var data: DetectedLanguageDataDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Reads the whole nested object. A duplicate data key replaces the earlier result,
                // and errors are reported with property data_ and JSON key data.
                0 -> data = detectedLanguageDataDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                    "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Other keys in the envelope have already been skipped, so only data decides whether
        // parsing succeeds.
        return DetectLanguageDataResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DetectLanguageDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        detectedLanguageDataDtoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
