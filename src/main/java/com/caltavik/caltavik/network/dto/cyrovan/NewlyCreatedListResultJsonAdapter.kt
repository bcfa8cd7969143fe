/*
 * Reads and writes NewlyCreatedListResult as a JSON object whose only known key, data, is handed
 * to the NewlyCreatedListWithIconDto adapter taken from Moshi. fromJson scans every key, keeps the
 * data value and discards the rest, then checks that data was present.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class NewlyCreatedListResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewlyCreatedListResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val newlyCreatedListWithIconDtoAdapter: JsonAdapter<NewlyCreatedListWithIconDto> =
      moshi.adapter(NewlyCreatedListWithIconDto::class.java, emptySet(), "data")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NewlyCreatedListResult").append(')') }

  public override fun fromJson(reader: JsonReader): NewlyCreatedListResult {
    var data_: NewlyCreatedListWithIconDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null data value fails here, and the error reports the local name data_ next to the
        // JSON name.
        0 -> data_ = newlyCreatedListWithIconDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input such as {"other":1} leaves the loop with data_ still null, so missingProperty throws.
    return NewlyCreatedListResult(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NewlyCreatedListResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    newlyCreatedListWithIconDtoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
