/*
 * Converts PrimaryResultWrapperDto to and from JSON with Moshi, mapping the JSON key
 * pronunciationsAndSpeakers to the property pronunciationAndSpeakers. fromJson reads the object's
 * keys in any order and hands each value to a field adapter resolved once in the constructor. It
 * then builds the DTO, failing if a required key is absent or null. toJson writes the four keys in
 * a fixed order, and whether a null neodict or popularity appears depends on the writer's null
 * handling.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION")
public class PrimaryResultWrapperDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrimaryResultWrapperDto>() {
  /**
   * Each name's position in this list is the number selectName returns in fromJson, so reordering
   * these names means reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("source",
      "pronunciationsAndSpeakers",
      "neodict",
      "popularity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "source")

  /**
   * Looked up through moshi, so the nested wrapper is parsed by whatever adapter moshi provides
   * for that class, with the property name as the label.
   */
  private val pronunciationsAndSpeakersWrapperDtoAdapter: JsonAdapter<PronunciationsAndSpeakersWrapperDto>
      = moshi.adapter(PronunciationsAndSpeakersWrapperDto::class.java, emptySet(),
      "pronunciationAndSpeakers")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "neoDictionaryEntryString")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "popularity")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PrimaryResultWrapperDto").append(')') }

  public override fun fromJson(reader: JsonReader): PrimaryResultWrapperDto {
    var source: String? = null
    var pronunciationAndSpeakers: PronunciationsAndSpeakersWrapperDto? = null
    var neoDictionaryEntryString: String? = null
    var popularity: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key throws at once, naming both the property and the JSON
        // key; a key that never appears is caught only after the loop.
        0 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
            "source", reader)
        1 -> pronunciationAndSpeakers =
            pronunciationsAndSpeakersWrapperDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pronunciationAndSpeakers", "pronunciationsAndSpeakers", reader)
        // An explicit null and an absent key both leave this local null.
        2 -> neoDictionaryEntryString = nullableStringAdapter.fromJson(reader)
        3 -> popularity = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"source":"x"} lacks pronunciationsAndSpeakers, so this throws missingProperty
    // instead of building the DTO; repeated keys keep their last value.
    return PrimaryResultWrapperDto(
        source = source ?: throw Util.missingProperty("source", "source", reader),
        pronunciationAndSpeakers = pronunciationAndSpeakers ?: throw
            Util.missingProperty("pronunciationAndSpeakers", "pronunciationsAndSpeakers", reader),
        neoDictionaryEntryString = neoDictionaryEntryString,
        popularity = popularity
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PrimaryResultWrapperDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("pronunciationsAndSpeakers")
    pronunciationsAndSpeakersWrapperDtoAdapter.toJson(writer, value_.pronunciationAndSpeakers)
    writer.name("neodict")
    nullableStringAdapter.toJson(writer, value_.neoDictionaryEntryString)
    writer.name("popularity")
    nullableIntAdapter.toJson(writer, value_.popularity)
    writer.endObject()
  }
}
