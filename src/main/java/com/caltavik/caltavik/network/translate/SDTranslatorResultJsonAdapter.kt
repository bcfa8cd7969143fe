/*
 * Converts SDTranslatorResult to and from JSON by hand. It reads and writes only the "data" key
 * and hands the nested object to the SDTranslatorResultTranslation adapter obtained from the Moshi
 * instance.
 */
package com.caltavik.caltavik.network.translate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SDTranslatorResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SDTranslatorResult>() {
    /**
     * selectName returns the index of a matched name, so "data" maps to 0 here; reordering this
     * list would break the when branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableSDTranslatorResultTranslationAdapter:
        JsonAdapter<SDTranslatorResultTranslation?> =
        moshi.adapter(SDTranslatorResultTranslation::class.java, emptySet(), "data")

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("SDTranslatorResult").append(')')
        }

    override fun fromJson(reader: JsonReader): SDTranslatorResult {
        reader.beginObject()
        var `data`: SDTranslatorResultTranslation? = null
        // Keys other than "data" are skipped along with their values, so extra response fields
        // never fail parsing; a missing "data" leaves the property null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> `data` = nullableSDTranslatorResultTranslationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SDTranslatorResult(
            `data` = `data`,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SDTranslatorResult?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always written; a null property comes out as JSON null through the nullable
        // nested adapter.
        writer.name("data")
        nullableSDTranslatorResultTranslationAdapter.toJson(writer, value_.`data`)
        writer.endObject()
    }
}
