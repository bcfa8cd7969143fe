/*
 * Reads and writes a DetectedLanguageDataDto as a JSON object whose one key "lang" holds the
 * language string, handing the string itself to an adapter taken from the Moshi instance.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DetectedLanguageDataDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DetectedLanguageDataDto>() {
  /**
   * selectName against these options returns 0 for "lang" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lang")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "language")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DetectedLanguageDataDto").append(')')
  }

  override fun fromJson(reader: JsonReader): DetectedLanguageDataDto {
    var language: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "lang", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated "lang" key leaves the last value read; an explicit null already failed with
    // unexpectedNull, while an absent key fails here with missingProperty.
    return DetectedLanguageDataDto(
        language = language ?: throw Util.missingProperty("language", "lang", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DetectedLanguageDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lang")
    stringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
