/*
 * Converts AddWordToVocabListBody to and from a JSON object with the keys vocabListId and
 * translationId. fromJson reads the keys in any order into nullable locals and builds the object
 * only after the closing brace. toJson writes both keys in a fixed order. A single Int adapter,
 * taken from the Moshi instance, serves both fields.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class AddWordToVocabListBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddWordToVocabListBody>() {
  /**
   * The position in this list is what selectName returns: 0 for vocabListId, 1 for translationId,
   * and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vocabListId", "translationId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "vocabListId")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AddWordToVocabListBody").append(')') }

  public override fun fromJson(reader: JsonReader): AddWordToVocabListBody {
    var vocabListId: Int? = null
    var translationId: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required id throws at once instead of leaving the local
        // unset.
        0 -> vocabListId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("vocabListId", "vocabListId", reader)
        1 -> translationId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("translationId", "translationId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input is still null here, so missingProperty throws. If a key appears
    // twice, the last value read wins.
    return AddWordToVocabListBody(
        vocabListId = vocabListId ?: throw Util.missingProperty("vocabListId", "vocabListId", reader),
        translationId = translationId ?: throw Util.missingProperty("translationId", "translationId",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AddWordToVocabListBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vocabListId")
    intAdapter.toJson(writer, value_.vocabListId)
    writer.name("translationId")
    intAdapter.toJson(writer, value_.translationId)
    writer.endObject()
  }
}
