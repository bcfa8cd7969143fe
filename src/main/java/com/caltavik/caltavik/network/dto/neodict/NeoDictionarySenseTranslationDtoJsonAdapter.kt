/*
 * Maps NeoDictionarySenseTranslationDto to and from a JSON object holding only an integer "id".
 * Any other key in the input is skipped.
 */
package com.caltavik.caltavik.network.dto.neodict

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NeoDictionarySenseTranslationDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NeoDictionarySenseTranslationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  /**
   * The capacity of 54 is 21 characters of prefix, plus 32 for the class name, plus 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("NeoDictionarySenseTranslationDto")
          .append(')') }

  override fun fromJson(reader: JsonReader): NeoDictionarySenseTranslationDto {
    var id: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "id" throws here rather than leaving id unset, so it is not reported as
        // a missing property.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NeoDictionarySenseTranslationDto(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  /**
   * Passing null throws NullPointerException. Wrapping the adapter with nullSafe() allows a null
   * value to be written instead.
   */
  override fun toJson(writer: JsonWriter, value: NeoDictionarySenseTranslationDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
