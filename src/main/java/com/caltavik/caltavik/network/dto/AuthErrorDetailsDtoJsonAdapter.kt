/*
 * Converts AuthErrorDetailsDto to and from a JSON object with the string keys field, message and
 * type, and uses one Moshi String adapter for all three values. Reading walks the object key by
 * key and matches each name against a prebuilt options table. Unknown keys are skipped, and
 * reading fails if any of the three values is null or absent. Writing always emits the three keys
 * in the same fixed order.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class AuthErrorDetailsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthErrorDetailsDto>() {
    /**
     * The order here sets the indices that selectName returns (0 field, 1 message, 2 type), so
     * reordering it would route values to the wrong result variables in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("field", "message", "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "field")

    override fun toString(): String = "GeneratedJsonAdapter(${"AuthErrorDetailsDto"})"

    override fun fromJson(reader: JsonReader): AuthErrorDetailsDto {
        var result0: String? = null
        var result1: String? = null
        var result2: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, so for
            // {"code":5,"field":"x","message":"m","type":"t"} the code key and its value are
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A repeated key overwrites the earlier value, and an explicit JSON null
                    // throws instead of being stored.
                    result0 = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("field_", "field", reader)
                }

                1 -> {
                    result1 = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("message", "message", reader)
                }

                2 -> {
                    result2 = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only after the whole object has been consumed, so a bad entry
        // fails at its closing brace.
        return AuthErrorDetailsDto(
            result0 ?: throw JsonUtil.missingProperty("field_", "field", reader),
            result1 ?: throw JsonUtil.missingProperty("message", "message", reader),
            result2 ?: throw JsonUtil.missingProperty("type", "type", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AuthErrorDetailsDto?,
    ) {
        // This adapter rejects null, so callers that must read or write null need to wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("field")
        stringAdapter.toJson(writer, value_.field)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
