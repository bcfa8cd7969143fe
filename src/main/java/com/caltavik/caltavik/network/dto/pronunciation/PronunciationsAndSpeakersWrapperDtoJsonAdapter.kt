/*
 * Reads and writes the single-key wrapper object by handing its "pronunciations" value to the
 * PronunciationsWrapperDto adapter, which is fetched once from Moshi at construction. Parsing
 * walks the object's keys, keeps the recognised one and skips the rest. Only after the closing
 * brace does it check that the key was seen.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PronunciationsAndSpeakersWrapperDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PronunciationsAndSpeakersWrapperDto>() {
  /**
   * selectName returns 0 for "pronunciations" and -1 for any other key, which selects the skip
   * branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pronunciations")

  private val pronunciationsWrapperDtoAdapter: JsonAdapter<PronunciationsWrapperDto> =
      moshi.adapter(PronunciationsWrapperDto::class.java, emptySet(), "pronunciations")

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("PronunciationsAndSpeakersWrapperDto").append(')')
  }

  /**
   * A JSON null for the key fails at once, while an absent key fails only after the object ends.
   * If the key appears twice, the last value is kept.
   */
  public override fun fromJson(reader: JsonReader): PronunciationsAndSpeakersWrapperDto {
    var pronunciations: PronunciationsWrapperDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            pronunciations = pronunciationsWrapperDtoAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("pronunciations", "pronunciations", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PronunciationsAndSpeakersWrapperDto(
        pronunciations = pronunciations ?: throw Util.missingProperty("pronunciations",
            "pronunciations", reader)
    )
  }

  /**
   * Writes a one-key object; passing null throws instead of writing JSON null, so nullable writes
   * need nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: PronunciationsAndSpeakersWrapperDto?):
      Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pronunciations")
    pronunciationsWrapperDtoAdapter.toJson(writer, value.pronunciations)
    writer.endObject()
  }
}
