/*
 * Converts NewlyCreatedListWithIconDto to and from JSON by passing vocabList and icon to their own
 * adapters taken from Moshi. fromJson collects both keys in any order but requires presence and a
 * non-null value only for vocabList. toJson writes both keys every time.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class NewlyCreatedListWithIconDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewlyCreatedListWithIconDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vocabList", "icon")

  private val vocabListDetailsDtoAdapter: JsonAdapter<VocabListDetailsDto> =
      moshi.adapter(VocabListDetailsDto::class.java, emptySet(), "vocabList")

  /**
   * The element type is nullable because icon is stored without a null check.
   */
  private val nullableVocabListIconDtoAdapter: JsonAdapter<VocabListIconDto?> =
      moshi.adapter(VocabListIconDto::class.java, emptySet(), "icon")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("NewlyCreatedListWithIconDto").append(')') }

  public override fun fromJson(reader: JsonReader): NewlyCreatedListWithIconDto {
    var vocabList: VocabListDetailsDto? = null
    var icon: VocabListIconDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> vocabList = vocabListDetailsDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("vocabList", "vocabList", reader)
        // There is no null check here, so a null icon, like a missing icon key, leaves icon null
        // and the object still builds.
        1 -> icon = nullableVocabListIconDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"vocabList":{...}} with no icon builds with icon = null, while input without
    // vocabList throws missingProperty.
    return NewlyCreatedListWithIconDto(
        vocabList = vocabList ?: throw Util.missingProperty("vocabList", "vocabList", reader),
        icon = icon
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NewlyCreatedListWithIconDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vocabList")
    vocabListDetailsDtoAdapter.toJson(writer, value_.vocabList)
    writer.name("icon")
    // The icon key is written even when the value is null. What appears for null depends on this
    // adapter.
    nullableVocabListIconDtoAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
