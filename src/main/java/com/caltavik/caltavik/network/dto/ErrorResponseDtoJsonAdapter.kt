/*
 * Reads and writes ErrorResponseDto as a JSON object whose only recognised key, error, fills the
 * message property. fromJson collects the value in a local and skips every other key. After
 * closing the object, it throws if error was null or never present. toJson writes the single key
 * back.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ErrorResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ErrorResponseDto>() {
  /**
   * Index 0 is the only match; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * 38 is the built text's length: 21 prefix characters, 16 for the type name and one parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ErrorResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): ErrorResponseDto {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name the Kotlin property first and the JSON key second, since the two differ
        // here.
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "error", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ErrorResponseDto(
        message = message ?: throw Util.missingProperty("message", "error", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ErrorResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
