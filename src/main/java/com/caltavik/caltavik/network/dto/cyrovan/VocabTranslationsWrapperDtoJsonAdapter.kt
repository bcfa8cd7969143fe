/*
 * Converts VocabTranslationsWrapperDto to and from a JSON object whose only known key is
 * vocabTranslations, and hands the array's elements to Moshi's list adapter for
 * VocabTranslationsDto. Reading scans the object's names once and skips any name it does not know.
 * It builds the DTO only if the array was present and not null.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class VocabTranslationsWrapperDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VocabTranslationsWrapperDto>() {
  /**
   * selectName returns index 0 for vocabTranslations and -1 for every name not in this table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "vocabTranslations")

    private val listOfVocabTranslationsDtoAdapter:
        JsonAdapter<List<VocabTranslationsDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, VocabTranslationsDto::class.java),
        emptySet(),
        "vocabTranslations")

  /**
   * The capacity of 49 matches the output length: 21 prefix characters, 27 for the class name and
   * one closing parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("VocabTranslationsWrapperDto").append(')')
     }

  public override fun fromJson(reader: JsonReader): VocabTranslationsWrapperDto  {
    var vocabTranslations: List<VocabTranslationsDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key repeats, the later array replaces the earlier one, while an explicit JSON
        // null throws right away.
        0 ->
            vocabTranslations = listOfVocabTranslationsDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("vocabTranslations", "vocabTranslations", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves the local null, so construction throws a missing-property error for
    // vocabTranslations.
    return VocabTranslationsWrapperDto(
        vocabTranslations = vocabTranslations ?: throw
            Util.missingProperty("vocabTranslations", "vocabTranslations", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, `value`: VocabTranslationsWrapperDto?) {
    // A null DTO is rejected, so callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vocabTranslations")
    listOfVocabTranslationsDtoAdapter.toJson(writer, value.vocabTranslations)
    writer.endObject()
  }
}
