/*
 * Converts AudioUrlDetailsDto to and from a JSON object using Moshi's streaming reader and writer.
 * Keys are matched by index against options. Values go to a String adapter for result and to a
 * nullable String adapter for both translations. The object is built only after endObject, so
 * every key has been seen and only then is the required result checked.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AudioUrlDetailsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AudioUrlDetailsDto>() {
    /**
     * selectName returns 0 for result, 1 for translation1, 2 for translation2 and -1 for anything
     * else, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "translation1",
            "translation2")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "result")

    /**
     * One nullable adapter serves both translation fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "translation1")

    /**
     * 40 = 21 for the prefix + 18 for AudioUrlDetailsDto + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("AudioUrlDetailsDto").append(')') }

    override fun fromJson(reader: JsonReader): AudioUrlDetailsDto {
        var result: String? = null
        var translation1: String? = null
        var translation2: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for result fails at once instead of being left for the
                // missing-property check after the loop.
                0 -> result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
                    "result", reader)
                1 -> translation1 = nullableStringAdapter.fromJson(reader)
                2 -> translation2 = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so unknown structures do
                    // not leave the reader mid-value for the next hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing result key throws here, while absent translations stay null.
        return AudioUrlDetailsDto(
            result = result ?: throw Util.missingProperty("result", "result", reader),
            translation1 = translation1,
            translation2 = translation2
        )
    }

    override fun toJson(writer: JsonWriter, value_: AudioUrlDetailsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value_.result)
        writer.name("translation1")
        nullableStringAdapter.toJson(writer, value_.translation1)
        writer.name("translation2")
        nullableStringAdapter.toJson(writer, value_.translation2)
        writer.endObject()
    }
}
