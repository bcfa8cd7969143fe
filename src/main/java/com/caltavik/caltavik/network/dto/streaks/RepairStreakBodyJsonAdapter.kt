/*
 * Converts RepairStreakBody to and from a JSON object with the single key streakRepairDate. The
 * date value is passed to a String adapter taken from the supplied Moshi instance.
 */
package com.caltavik.caltavik.network.dto.streaks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RepairStreakBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RepairStreakBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("streakRepairDate")

  private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  /**
   * Throws a Moshi error if streakRepairDate is absent or explicitly null. Unknown keys are
   * skipped, and if a key repeats, its last value is kept.
   */
  public override fun fromJson(reader: JsonReader): RepairStreakBody {
    var date: kotlin.String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
            "streakRepairDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RepairStreakBody(
      date = date ?: throw Util.missingProperty("date", "streakRepairDate", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RepairStreakBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streakRepairDate")
    stringAdapter.toJson(writer, value_.date)
    writer.endObject()
  }

  /**
   * A capacity of 38 is the exact length: 21 characters for the prefix, 16 for RepairStreakBody
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RepairStreakBody").append(')')
    }
}
