/*
 * Converts ExampleSentencesDto to and from a JSON object holding one array under sentences. The
 * array is handled by a List<ExampleDto> delegate obtained from Moshi, which decodes each element
 * as an ExampleDto object. Unknown keys are skipped, and a null or missing array throws.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ExampleSentencesDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExampleSentencesDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sentences")

  /**
   * Types.newParameterizedType keeps the element type that List::class.java alone would lose, so
   * Moshi can pick an adapter for the ExampleDto elements.
   */
  private val listOfExampleDtoAdapter: JsonAdapter<List<ExampleDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExampleDto::class.java),
      emptySet(), "sentences")

  /**
   * 41 is 21 prefix characters, 19 for the type name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExampleSentencesDto").append(')') }

  public override fun fromJson(reader: JsonReader): ExampleSentencesDto {
    var sentences: List<ExampleDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sentences = listOfExampleDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sentences", "sentences", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array is accepted and yields an empty list; only a missing key fails here.
    return ExampleSentencesDto(
        sentences = sentences ?: throw Util.missingProperty("sentences", "sentences", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExampleSentencesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sentences")
    listOfExampleDtoAdapter.toJson(writer, value_.sentences)
    writer.endObject()
  }
}
