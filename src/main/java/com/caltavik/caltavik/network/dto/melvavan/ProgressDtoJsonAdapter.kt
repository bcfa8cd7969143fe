/*
 * Reads and writes a tile's progress as a JSON object with numerator and denominator keys. A
 * single primitive int delegate handles both fields. fromJson accepts the keys in any order, skips
 * unknown keys and requires both values before building ProgressDto.
 */
package com.caltavik.caltavik.network.dto.melvavan

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProgressDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProgressDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("numerator", "denominator")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "numerator")

  override fun toString(): String = "GeneratedJsonAdapter(${"ProgressDto"})"

  override fun fromJson(reader: JsonReader): ProgressDto {
    reader.beginObject()
    // Null here means the key has not been seen yet. For example, {"denominator": 4} alone leaves
    // numerator null and ends in Util.missingProperty.
    var numerator: Int? = null
    var denominator: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          numerator = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("numerator", "numerator", reader)
        }
        1 -> {
          denominator = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("denominator", "denominator", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No range check is made, so {"numerator": 3, "denominator": 0} yields ProgressDto(3, 0).
    return ProgressDto(
        numerator = numerator ?: throw Util.missingProperty("numerator", "numerator", reader),
        denominator = denominator ?: throw Util.missingProperty("denominator", "denominator",
            reader)
    )
  }

  /**
   * Always writes numerator before denominator, matching the constructor order.
   */
  override fun toJson(writer: JsonWriter, value_: ProgressDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("numerator")
    intAdapter.toJson(writer, value_.numerator)
    writer.name("denominator")
    intAdapter.toJson(writer, value_.denominator)
    writer.endObject()
  }
}
