/*
 * Maps StreakDto to and from a JSON object with the keys endDate and streakLength. Reading fills
 * two nullable locals in whatever order the keys arrive, and builds the object only after the
 * closing brace, so the key order in the input does not matter.
 */
package com.caltavik.caltavik.network.dto.streaks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreakDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StreakDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("endDate", "streakLength")

  private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(String::class.java, emptySet(),
      "endDate")

  private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(Int::class.java, emptySet(),
      "streakLength")

  public override fun fromJson(reader: JsonReader): StreakDto {
    var endDate: kotlin.String? = null
    var streakLength: kotlin.Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 or 1 for the positions in options and -1 for any other key. An
      // unknown key is skipped together with its value, so extra fields are tolerated.
      when (reader.selectName(options)) {
        0 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "endDate", reader)
        1 -> streakLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streakLength",
            "streakLength", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either key is missing, this throws after the whole object has been read. A key that was
    // present but null has already thrown inside the loop.
    return StreakDto(
      endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
      streakLength = streakLength ?: throw Util.missingProperty("streakLength", "streakLength",
          reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StreakDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("endDate")
    stringAdapter.toJson(writer, value_.endDate)
    writer.name("streakLength")
    intAdapter.toJson(writer, value_.streakLength)
    writer.endObject()
  }

  /**
   * A capacity of 31 is 21 characters for the prefix, 9 for StreakDto and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("StreakDto").append(')')
    }
}
