/*
 * Converts ExampleDto to and from a JSON object with the string keys corpus, target and source. A
 * single string delegate decodes all three, and fromJson fills a local for each key while ignoring
 * unknown keys. Once the object is closed, it throws if any of the three is JSON null or absent.
 * toJson writes the keys in the same order.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ExampleDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExampleDto>() {
  /**
   * Indices 0, 1 and 2 match the when branches below, so reordering the list requires reordering
   * the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("corpus", "target", "source")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "corpus")

  /**
   * 32 equals 21 prefix characters plus 10 for the type name plus the closing parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ExampleDto").append(')') }

  public override fun fromJson(reader: JsonReader): ExampleDto {
    var corpus: String? = null
    var target: String? = null
    var source: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A value that is present but null fails here; a key that is absent fails later, when the
        // DTO is built.
        0 -> corpus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("corpus", "corpus",
            reader)

        1 -> target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target",
            reader)

        2 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"corpus":"a","target":"b"} reaches this point with source still null and throws a
    // missing-property error for source.
    return ExampleDto(
        corpus = corpus ?: throw Util.missingProperty("corpus", "corpus", reader),
        target = target ?: throw Util.missingProperty("target", "target", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExampleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("corpus")
    stringAdapter.toJson(writer, value_.corpus)
    writer.name("target")
    stringAdapter.toJson(writer, value_.target)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
