/*
 * Converts ExamplesWrapperDto to and from a JSON object with one key, "data", and hands the nested
 * value to the ExampleSentencesDto adapter. That adapter comes from the Moshi instance; it is
 * looked up once at construction and reused on every call. Reading accepts extra keys in any order
 * but fails unless "data" is present and not null.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class ExamplesWrapperDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExamplesWrapperDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val exampleSentencesDtoAdapter: JsonAdapter<ExampleSentencesDto> =
    moshi.adapter(ExampleSentencesDto::class.java, emptySet(), "data")

  public override fun toJson(writer: JsonWriter, value_: ExamplesWrapperDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    exampleSentencesDtoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * Capacity 40 is the exact length of the text: 21 characters for "GeneratedJsonAdapter(", 18 for
   * the class name and 1 for ")".
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ExamplesWrapperDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): ExamplesWrapperDto {
    var data_: ExampleSentencesDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // selectName returns 0 only for "data". An explicit JSON null raises unexpectedNull, while
        // an absent key is caught after the loop by missingProperty.
        0 -> data_ = exampleSentencesDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExamplesWrapperDto(
      data = data_ ?: throw Util.missingProperty("data_", "data", reader),
    )
  }
}
