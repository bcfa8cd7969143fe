/*
 * Converts PronunciationsWrapperDto to and from a JSON object with three list-valued keys, all
 * handled by one shared List<PronunciationDto> adapter built from Moshi at construction. fromJson
 * collects each key into a nullable local and skips keys not in options. It builds the DTO only
 * once the object has been fully read, so any of the three keys that is missing is reported at
 * that point. toJson writes the keys in a fixed order.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PronunciationsWrapperDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PronunciationsWrapperDto>() {
  /**
   * Option indexes 0, 1 and 2 match the when branches in fromJson, so reordering these names means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("headword", "quickdef1",
      "quickdef2")

  private val listOfPronunciationDtoAdapter: JsonAdapter<List<PronunciationDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PronunciationDto::class.java),
      emptySet(), "headword")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PronunciationsWrapperDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): PronunciationsWrapperDto {
    var headword: List<PronunciationDto>? = null
    var quickdef1: List<PronunciationDto>? = null
    var quickdef2: List<PronunciationDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            headword = listOfPronunciationDtoAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("headword", "headword", reader)
        }
        1 -> {
            quickdef1 = listOfPronunciationDtoAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("quickdef1", "quickdef1", reader)
        }
        2 -> {
            quickdef2 = listOfPronunciationDtoAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("quickdef2", "quickdef2", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"headword":[],"quickdef1":[],"x":1} reads past "x" and then throws
    // missingProperty for quickdef2. An empty list is accepted; only null or an absent key is
    // rejected.
    return PronunciationsWrapperDto(
        headword = headword ?: throw Util.missingProperty("headword", "headword", reader),
        quickdef1 = quickdef1 ?: throw Util.missingProperty("quickdef1", "quickdef1", reader),
        quickdef2 = quickdef2 ?: throw Util.missingProperty("quickdef2", "quickdef2", reader)
    )
  }

  /**
   * A null value throws NullPointerException, so callers that need JSON null must wrap the adapter
   * with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: PronunciationsWrapperDto?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headword")
    listOfPronunciationDtoAdapter.toJson(writer, value.headword)
    writer.name("quickdef1")
    listOfPronunciationDtoAdapter.toJson(writer, value.quickdef1)
    writer.name("quickdef2")
    listOfPronunciationDtoAdapter.toJson(writer, value.quickdef2)
    writer.endObject()
  }
}
