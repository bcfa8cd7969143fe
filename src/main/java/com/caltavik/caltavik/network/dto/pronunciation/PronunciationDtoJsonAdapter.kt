/*
 * Converts PronunciationDto to and from JSON with Moshi. fromJson walks the object's keys in any
 * order, matches each by its index in options, and parses it with one of the shared typed
 * adapters. Required fields go through non-null adapters and throw on an explicit null, while the
 * final constructor call throws on any required key that never appeared. toJson writes all ten
 * keys in declaration order, passing nullable values to adapters that accept null.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION")
public class PronunciationDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PronunciationDto>() {
  /**
   * Position matters: index 0 is id through index 9 is source, matching the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "ipa", "abc", "spa", "region",
      "hasVideo", "speakerId", "version", "senses", "source")

  /**
   * Shared by id and hasVideo, even though it is requested under the name id.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * One instance parses all four required strings: ipa, abc, spa and region.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ipa")

  /**
   * Uses the boxed Integer type so a JSON null can come back as null; shared by speakerId and
   * version.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "speakerId")

  /**
   * Built from a parameterized List<SenseDto> type, so moshi supplies a list adapter whose
   * elements go through the SenseDto adapter.
   */
  private val nullableListOfSenseDtoAdapter: JsonAdapter<List<SenseDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SenseDto::class.java), emptySet(),
      "senses")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "source")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PronunciationDto").append(')') }

  public override fun fromJson(reader: JsonReader): PronunciationDto {
    // Every local starts null so that, after the loop, a null required field means its key was
    // never seen.
    var id: Int? = null
    var ipa: String? = null
    var abc: String? = null
    var spa: String? = null
    var region: String? = null
    var hasVideo: Int? = null
    var speakerId: Int? = null
    var version: Int? = null
    var senses: List<SenseDto>? = null
    var source: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"id":null} throws unexpectedNull here, while omitting id entirely fails only
        // later, at missingProperty.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> ipa = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ipa", "ipa", reader)
        2 -> abc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("abc", "abc", reader)
        3 -> spa = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spa", "spa", reader)
        4 -> region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region",
            reader)
        5 -> hasVideo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasVideo",
            "hasVideo", reader)
        6 -> speakerId = nullableIntAdapter.fromJson(reader)
        7 -> version = nullableIntAdapter.fromJson(reader)
        // A null or absent senses key leaves senses null rather than an empty list.
        8 -> senses = nullableListOfSenseDtoAdapter.fromJson(reader)
        9 -> source = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value, because each branch overwrites its local.
    return PronunciationDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        ipa = ipa ?: throw Util.missingProperty("ipa", "ipa", reader),
        abc = abc ?: throw Util.missingProperty("abc", "abc", reader),
        spa = spa ?: throw Util.missingProperty("spa", "spa", reader),
        region = region ?: throw Util.missingProperty("region", "region", reader),
        hasVideo = hasVideo ?: throw Util.missingProperty("hasVideo", "hasVideo", reader),
        speakerId = speakerId,
        version = version,
        senses = senses,
        source = source
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PronunciationDto?) {
    // A null PronunciationDto is rejected here; only a nullSafe wrapper can write one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("ipa")
    stringAdapter.toJson(writer, value_.ipa)
    writer.name("abc")
    stringAdapter.toJson(writer, value_.abc)
    writer.name("spa")
    stringAdapter.toJson(writer, value_.spa)
    writer.name("region")
    stringAdapter.toJson(writer, value_.region)
    writer.name("hasVideo")
    intAdapter.toJson(writer, value_.hasVideo)
    writer.name("speakerId")
    nullableIntAdapter.toJson(writer, value_.speakerId)
    writer.name("version")
    nullableIntAdapter.toJson(writer, value_.version)
    writer.name("senses")
    nullableListOfSenseDtoAdapter.toJson(writer, value_.senses)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
