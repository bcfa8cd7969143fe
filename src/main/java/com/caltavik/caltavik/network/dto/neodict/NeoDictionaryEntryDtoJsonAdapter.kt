/*
 * Converts NeoDictionaryEntryDto to and from a JSON object whose only recognised key is "senses".
 * The list and each sense inside it are handled by an adapter taken from the Moshi instance.
 * fromJson accepts keys in any order, skips unknown ones, and builds the entry only after the
 * object is closed. toJson writes the single key back.
 */
package com.caltavik.caltavik.network.dto.neodict

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NeoDictionaryEntryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NeoDictionaryEntryDto>() {
  /**
   * Index 0 in this table is the "senses" key, and selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("senses")

  private val listOfNeoDictionarySenseDtoAdapter: JsonAdapter<List<NeoDictionarySenseDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NeoDictionarySenseDto::class.java), emptySet(), "senses")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NeoDictionaryEntryDto").append(')') }

  /**
   * A repeated "senses" key overwrites the earlier list. An explicit null throws at once, while an
   * absent key throws only after endObject.
   */
  override fun fromJson(reader: JsonReader): NeoDictionaryEntryDto {
    var senses: List<NeoDictionarySenseDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> senses =
            listOfNeoDictionarySenseDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("senses", "senses", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NeoDictionaryEntryDto(
        senses = senses ?: throw Util.missingProperty("senses", "senses", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NeoDictionaryEntryDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("senses")
    listOfNeoDictionarySenseDtoAdapter.toJson(writer, value.senses)
    writer.endObject()
  }
}
