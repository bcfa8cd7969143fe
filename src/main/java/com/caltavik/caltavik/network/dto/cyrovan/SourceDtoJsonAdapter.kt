/*
 * Converts SourceDto to and from a JSON object with the keys id and source, using one Int adapter
 * and one String adapter from Moshi. fromJson accepts the keys in any order and skips any other
 * key along with its value. Both fields must be present and non-null. toJson writes id and then
 * source.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class SourceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SourceDto>() {
  /**
   * The order here fixes what selectName returns: 0 is id and 1 is source.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "source")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "source")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SourceDto").append(')') }

  public override fun fromJson(reader: JsonReader): SourceDto {
    var id: Int? = null
    var source: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":3} the loop ends with source still null, so missingProperty throws for source. For
    // {"id":3,"source":null} the error comes earlier, inside the loop, through unexpectedNull.
    return SourceDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SourceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
