/*
 * Converts AuthErrorDto to and from a JSON object whose single key errors holds an array of
 * AuthErrorDetailsDto. Reading passes the array to a Moshi adapter built with Types.arrayOf, which
 * reads each element with the details adapter from the same Moshi instance. Other keys are
 * skipped, and a null or missing errors value fails the read.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

class AuthErrorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthErrorDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("errors")

    /**
     * The element type is resolved through the Moshi instance when the adapter is built, so the
     * details adapter must be available from that instance.
     */
    private val arrayOfAuthErrorDetailsDtoAdapter: JsonAdapter<Array<AuthErrorDetailsDto>> =
        moshi.adapter(
            Types
                .arrayOf(AuthErrorDetailsDto::class.java),
            emptySet(),
            "errors",
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"AuthErrorDto"})"

    override fun fromJson(reader: JsonReader): AuthErrorDto {
        var result0: Array<AuthErrorDetailsDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An empty array is accepted and gives an empty errors array; only a JSON null
                    // throws.
                    result0 = arrayOfAuthErrorDetailsDtoAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("errors", "errors", reader)
                }
            }
        }
        reader.endObject()
        return AuthErrorDto(result0 ?: throw JsonUtil.missingProperty("errors", "errors", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AuthErrorDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        arrayOfAuthErrorDetailsDtoAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
