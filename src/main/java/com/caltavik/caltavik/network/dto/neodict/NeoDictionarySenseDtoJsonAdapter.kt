/*
 * Reads and writes NeoDictionarySenseDto as a JSON object with an integer "id" and a
 * "translations" list, whose elements go through an adapter taken from the same Moshi instance.
 * fromJson holds each field in a nullable local while looping over keys, so key order does not
 * matter and unknown keys are skipped. Both fields must be present and non-null once the object
 * ends. toJson always emits "id" before "translations".
 */
package com.caltavik.caltavik.network.dto.neodict

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NeoDictionarySenseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NeoDictionarySenseDto>() {
  /**
   * Order matters here: selectName yields 0 for "id" and 1 for "translations", matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "translations")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private
      val listOfNeoDictionarySenseTranslationDtoAdapter:
          JsonAdapter<List<NeoDictionarySenseTranslationDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NeoDictionarySenseTranslationDto::class.java), emptySet(), "translations")

  /**
   * The capacity of 43 is the exact length of "GeneratedJsonAdapter(NeoDictionarySenseDto)": 21 +
   * 21 + 1.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NeoDictionarySenseDto").append(')') }

  override fun fromJson(reader: JsonReader): NeoDictionarySenseDto {
    var id: Int? = null
    var translations: List<NeoDictionarySenseTranslationDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> translations =
            listOfNeoDictionarySenseTranslationDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("translations", "translations", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys are missing, the id check runs first, so the error names "id".
    return NeoDictionarySenseDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        translations = translations ?: throw Util.missingProperty("translations", "translations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NeoDictionarySenseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("translations")
    listOfNeoDictionarySenseTranslationDtoAdapter.toJson(writer, value.translations)
    writer.endObject()
  }
}
