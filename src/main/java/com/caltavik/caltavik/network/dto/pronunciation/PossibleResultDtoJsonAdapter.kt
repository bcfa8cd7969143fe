/*
 * Turns a PossibleResultDto into a JSON object and back, field by field. fromJson walks the
 * object's keys, matches each against a fixed name list by index, and keeps every value in a
 * nullable local. It then checks that all five required fields were seen. toJson always writes all
 * fourteen keys in one fixed order. The four element adapters come from the Moshi instance and are
 * shared by every field of their type.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PossibleResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PossibleResultDto>() {
  /**
   * The index of each name here is the branch number in fromJson's when, so reordering this list
   * or the branches without the other sends values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wordId", "wordSource",
      "resultHeuristic", "matchType", "result", "translation1", "translation2", "tenseAndMood",
      "pronoun", "inflectionType", "partOfSpeech", "inflectionTypeGender", "inflectionDescription",
      "similarMatchingResultsFound")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "wordId")

  /**
   * The four required string fields and result all share this one adapter; "wordSource" is only
   * the name passed with the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wordSource")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "translation1")

  /**
   * javaObjectType asks for the boxed Boolean so that a JSON null can be read and written as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "similarMatchingResultsFound")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PossibleResultDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PossibleResultDto {
    // Every local starts as null, meaning "not seen yet". A key that appears twice keeps the last
    // value read.
    var wordId: Int? = null
    var wordSource: String? = null
    var resultHeuristic: String? = null
    var matchType: String? = null
    var result: String? = null
    var tenseAndMood: String? = null
    var inflectionType: String? = null
    var inflectionTypeGender: String? = null
    var inflectionDescription: String? = null
    var partOfSpeech: String? = null
    var translation1: String? = null
    var translation2: String? = null
    var pronoun: String? = null
    var similarMatchingResultsFound: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required field given an explicit JSON null fails at once with unexpectedNull. The
        // error names both the Kotlin property and the JSON key.
        0 -> wordId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordId", "wordId",
            reader)
        1 -> wordSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordSource",
            "wordSource", reader)
        2 -> resultHeuristic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "resultHeuristic", "resultHeuristic", reader)
        3 -> matchType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("matchType",
            "matchType", reader)
        4 -> result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
            "result", reader)
        // For the nine optional fields, an explicit null and an absent key both end up as null.
        5 -> translation1 = nullableStringAdapter.fromJson(reader)
        6 -> translation2 = nullableStringAdapter.fromJson(reader)
        7 -> tenseAndMood = nullableStringAdapter.fromJson(reader)
        8 -> pronoun = nullableStringAdapter.fromJson(reader)
        9 -> inflectionType = nullableStringAdapter.fromJson(reader)
        10 -> partOfSpeech = nullableStringAdapter.fromJson(reader)
        11 -> inflectionTypeGender = nullableStringAdapter.fromJson(reader)
        12 -> inflectionDescription = nullableStringAdapter.fromJson(reader)
        13 -> similarMatchingResultsFound = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has consumed the unknown key. Skipping its whole value, even an object or
          // array, leaves the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"wordId":7,"wordSource":"x","extra":1} skips "extra" and then fails here with
    // missingProperty for resultHeuristic, because wordId and wordSource passed their checks.
    return PossibleResultDto(
        wordId = wordId ?: throw Util.missingProperty("wordId", "wordId", reader),
        wordSource = wordSource ?: throw Util.missingProperty("wordSource", "wordSource", reader),
        resultHeuristic = resultHeuristic ?: throw Util.missingProperty("resultHeuristic",
            "resultHeuristic", reader),
        matchType = matchType ?: throw Util.missingProperty("matchType", "matchType", reader),
        result = result ?: throw Util.missingProperty("result", "result", reader),
        tenseAndMood = tenseAndMood,
        inflectionType = inflectionType,
        inflectionTypeGender = inflectionTypeGender,
        inflectionDescription = inflectionDescription,
        partOfSpeech = partOfSpeech,
        translation1 = translation1,
        translation2 = translation2,
        pronoun = pronoun,
        similarMatchingResultsFound = similarMatchingResultsFound,
    )
  }

  override fun toJson(writer: JsonWriter, value_: PossibleResultDto?) {
    // A null value is refused rather than written as JSON null. Only the non-null cases reach the
    // writing below.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the constructor order. This differs from the order of the locals in
    // fromJson, which reads keys in any order.
    writer.beginObject()
    writer.name("wordId")
    intAdapter.toJson(writer, value_.wordId)
    writer.name("wordSource")
    stringAdapter.toJson(writer, value_.wordSource)
    writer.name("resultHeuristic")
    stringAdapter.toJson(writer, value_.resultHeuristic)
    writer.name("matchType")
    stringAdapter.toJson(writer, value_.matchType)
    writer.name("result")
    stringAdapter.toJson(writer, value_.result)
    writer.name("translation1")
    // Null optional values still go through the nullable adapter. Whether their key appears in the
    // output then depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.translation1)
    writer.name("translation2")
    nullableStringAdapter.toJson(writer, value_.translation2)
    writer.name("tenseAndMood")
    nullableStringAdapter.toJson(writer, value_.tenseAndMood)
    writer.name("pronoun")
    nullableStringAdapter.toJson(writer, value_.pronoun)
    writer.name("inflectionType")
    nullableStringAdapter.toJson(writer, value_.inflectionType)
    writer.name("partOfSpeech")
    nullableStringAdapter.toJson(writer, value_.partOfSpeech)
    writer.name("inflectionTypeGender")
    nullableStringAdapter.toJson(writer, value_.inflectionTypeGender)
    writer.name("inflectionDescription")
    nullableStringAdapter.toJson(writer, value_.inflectionDescription)
    writer.name("similarMatchingResultsFound")
    // Like the other optional fields, similarMatchingResultsFound is written as null when absent,
    // never as false.
    nullableBooleanAdapter.toJson(writer, value_.similarMatchingResultsFound)
    // Closing the object finishes one PossibleResultDto. The writer is left ready for whatever
    // value its caller writes next.
    writer.endObject()
  }
}
