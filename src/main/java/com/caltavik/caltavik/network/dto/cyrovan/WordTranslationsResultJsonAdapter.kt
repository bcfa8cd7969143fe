/*
 * Converts WordTranslationsResult to and from a JSON object with a single data key. The nested
 * object is handed to Moshi's adapter for WordTranslationsDataDto, which does the nested checks. A
 * missing or null data value makes reading throw.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WordTranslationsResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WordTranslationsResult>() {
  /**
   * Index 0 stands for data, and any other name yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val wordTranslationsDataDtoAdapter: JsonAdapter<WordTranslationsDataDto> =
        moshi.adapter(WordTranslationsDataDto::class.java, emptySet(), "data")

  /**
   * The capacity of 44 is 21 prefix characters, 22 for the class name and one parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("WordTranslationsResult").append(')')
     }

  public override fun fromJson(reader: JsonReader): WordTranslationsResult  {
    // The local is named data_, and the error messages below report it as the property name with
    // data as the JSON name.
    var `data_`: WordTranslationsDataDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later data key replaces an earlier one, and an explicit null throws at once.
        0 ->
            data_ = wordTranslationsDataDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("data_", "data", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no data key was seen, construction throws a missing-property error.
    return WordTranslationsResult(
        `data` = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: WordTranslationsResult?) {
    // Null input is rejected, and wrapping the adapter with nullSafe() is needed to write null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    wordTranslationsDataDtoAdapter.toJson(writer, value.`data`)
    writer.endObject()
  }
}
