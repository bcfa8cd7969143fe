/*
 * Reads and writes WordTranslationsDataDto as a JSON object with the keys senses, words and
 * translations. Each list goes to Moshi's list adapter for its element type. Reading collects the
 * three lists in any key order and skips unknown names. Only after endObject does it require
 * senses and translations, while words may end up null. Writing always emits all three keys in a
 * fixed order.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.caltavik.caltavik.network.dto.pronunciation.SenseDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WordTranslationsDataDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WordTranslationsDataDto>() {
  /**
   * selectName returns 0, 1 or 2 by position in this table, which the when branches in fromJson
   * rely on, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("senses",
      "words",
      "translations")

    private val listOfSenseDtoAdapter: JsonAdapter<List<SenseDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SenseDto::class.java),
        emptySet(),
        "senses")

    private val nullableListOfSourceDtoAdapter: JsonAdapter<List<SourceDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SourceDto::class.java),
        emptySet(),
        "words")

    private val listOfTranslationDtoAdapter: JsonAdapter<List<TranslationDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TranslationDto::class.java),
        emptySet(),
        "translations")

  /**
   * The capacity of 45 is 21 prefix characters plus 23 for the class name plus one closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("WordTranslationsDataDto").append(')')
     }

  public override fun fromJson(reader: JsonReader): WordTranslationsDataDto  {
    var senses: List<SenseDto>? = null
    var words: List<SourceDto>? = null
    var translations: List<TranslationDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for senses throws here, and a repeated senses key overwrites the
        // earlier value.
        0 ->
            senses = listOfSenseDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senses",
                "senses", reader)

        // Both an explicit null and an absent words key leave words null, with no error.
        1 -> words = nullableListOfSourceDtoAdapter.fromJson(reader)

        // This is handled the same way as senses: an explicit null fails at once, and an absent
        // key is caught after the loop.
        2 ->
            translations = listOfTranslationDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("translations", "translations", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required list is checked only here, so a missing senses key is reported before a
    // missing translations key.
    return WordTranslationsDataDto(
        senses = senses ?: throw Util.missingProperty("senses", "senses", reader),
        words = words,
        translations = translations ?: throw Util.missingProperty("translations", "translations",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: WordTranslationsDataDto?) {
    // A null DTO is rejected, so callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("senses")
    listOfSenseDtoAdapter.toJson(writer, value.senses)
    // The words key is written even when the list is null, and that null goes to the nullable list
    // adapter.
    writer.name("words")
    nullableListOfSourceDtoAdapter.toJson(writer, value.words)
    writer.name("translations")
    listOfTranslationDtoAdapter.toJson(writer, value.translations)
    writer.endObject()
  }
}
