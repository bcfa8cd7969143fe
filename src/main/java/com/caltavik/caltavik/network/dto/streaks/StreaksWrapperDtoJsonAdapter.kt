/*
 * Reads and writes the outer JSON object whose data key holds a StreaksData. The nested object is
 * handed to the StreaksData adapter that Moshi supplies.
 */
package com.caltavik.caltavik.network.dto.streaks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreaksWrapperDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StreaksWrapperDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val streaksDataAdapter: JsonAdapter<StreaksData> = moshi.adapter(StreaksData::class.java,
      emptySet(), "data")

  public override fun fromJson(reader: JsonReader): StreaksWrapperDto {
    var data: StreaksData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors for a null or missing data value name the property data_ alongside the JSON key
        // data.
        0 -> data = streaksDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before construction, so the reader is left past this object's closing brace
    // for the caller.
    reader.endObject()
    return StreaksWrapperDto(
      data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StreaksWrapperDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    streaksDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 39 is 21 characters for the prefix, 17 for StreaksWrapperDto and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("StreaksWrapperDto").append(')')
    }
}
