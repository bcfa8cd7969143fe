/*
 * Parses the top-level search response by reading its "data" object through the
 * SearchResultDataWrapperDto adapter and skipping every other key. A null "data" fails as soon as
 * it is read, while a missing one fails only after the closing brace, once the whole object has
 * been consumed. Error reports name the property "data_" and the JSON key "data".
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val searchResultDataWrapperDtoAdapter: JsonAdapter<SearchResultDataWrapperDto> =
      moshi.adapter(SearchResultDataWrapperDto::class.java, emptySet(), "data")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SearchResultDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): SearchResultDto {
    var data: SearchResultDataWrapperDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            data = searchResultDataWrapperDtoAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchResultDto(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  /**
   * Writes a one-key object; a null value throws rather than writing JSON null, so nullable writes
   * need nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: SearchResultDto?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    searchResultDataWrapperDtoAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
