/*
 * Reads and writes StreaksData, where streaks and longestStreak are required and
 * numDaysSinceLastRepair is optional with a default. The list goes through a List<StreakDto>
 * adapter resolved by Moshi, which handles each element as a StreakDto. fromJson records in mask0
 * whether the optional key appeared. It then calls either the plain constructor or Kotlin's
 * defaults constructor, and the reflective lookup of the latter is cached in constructorRef.
 */
package com.caltavik.caltavik.network.dto.streaks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StreaksDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StreaksData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("streaks", "longestStreak",
      "numDaysSinceLastRepair")

  private val listOfStreakDtoAdapter: JsonAdapter<List<StreakDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StreakDto::class.java), emptySet(),
      "streaks")

  private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(Int::class.java, emptySet(),
      "longestStreak")

  private val nullableIntAdapter: JsonAdapter<kotlin.Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numDaysSinceLastRepair")

  @Volatile
  private var constructorRef: Constructor<StreaksData>? = null

  public override fun fromJson(reader: JsonReader): StreaksData {
    var streaks: List<StreakDto>? = null
    var longestStreak: Int? = null
    var numDaysSinceLastRepair: Int? = null
    // Every bit starts set, which means "use the default"; only bit 2 is ever cleared below.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> streaks = listOfStreakDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "streaks", "streaks", reader)
        1 -> longestStreak = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longestStreak",
            "longestStreak", reader)
        // An explicit JSON null is accepted here and still counts as present, unlike the required
        // keys.
        2 -> {
          numDaysSinceLastRepair = nullableIntAdapter.fromJson(reader)
          // Clears bit 2, the 0-based position of "numDaysSinceLastRepair" in this adapter's properties.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with numDaysSinceLastRepair in the input, mask0 becomes -1 and 0xfffffffb =
    // 0xfffffffb, so the direct constructor runs. Without that key, mask0 stays -1.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StreaksData(
          streaks = streaks ?: throw Util.missingProperty("streaks", "streaks", reader),
          longestStreak = longestStreak ?: throw Util.missingProperty("longestStreak",
          "longestStreak", reader),
          numDaysSinceLastRepair = numDaysSinceLastRepair
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          StreaksData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the defaults constructor's order: the three properties, then mask0
      // with bit 2 set so that the null passed for numDaysSinceLastRepair is replaced by its
      // default, then a null marker.
      return localConstructor.newInstance(
      streaks ?: throw Util.missingProperty("streaks", "streaks", reader),
      longestStreak ?: throw Util.missingProperty("longestStreak", "longestStreak", reader),
      numDaysSinceLastRepair,
      mask0,
      null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: StreaksData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streaks")
    listOfStreakDtoAdapter.toJson(writer, value_.streaks)
    writer.name("longestStreak")
    intAdapter.toJson(writer, value_.longestStreak)
    // This key is written on every call, even when the value is null.
    writer.name("numDaysSinceLastRepair")
    nullableIntAdapter.toJson(writer, value_.numDaysSinceLastRepair)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("StreaksData").append(')')
    }
}
