/*
 * Reads and writes the nested "data" object, which has a single optional "translation" string. Any
 * other keys are skipped on read.
 */
package com.caltavik.caltavik.network.translate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SDTranslatorResultTranslationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SDTranslatorResultTranslation>() {
    /**
     * selectName returns 0 for "translation", matching the first branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("translation")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "translation")

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("SDTranslatorResultTranslation")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): SDTranslatorResultTranslation {
        reader.beginObject()
        var translation: String? = null
        // A missing "translation" key or a JSON null both leave translation null, which
        // toTranslateResult then reports as a failure.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> translation = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SDTranslatorResultTranslation(
            translation = translation,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SDTranslatorResultTranslation?) {
        // A null object is refused rather than written as JSON null; callers that need null output
        // must wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("translation")
        // A null string is still written under the key, as JSON null.
        nullableStringAdapter.toJson(writer, value_.translation)
        writer.endObject()
    }
}
