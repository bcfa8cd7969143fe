/*
 * Serializes ReceiptDto as a flat JSON object with the keys token, packageName and subscriptionId,
 * in that order. Every value goes through one String adapter taken from Moshi. When reading,
 * fromJson collects each value into a local nullable variable while scanning keys in any order,
 * skips keys it does not know, and builds the object only after the closing brace.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class ReceiptDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReceiptDto>() {
  /**
   * selectName returns the position in this list: token 0, packageName 1, subscriptionId 2. The
   * when branches in fromJson rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "packageName",
      "subscriptionId")

  /**
   * A single String adapter serves all three fields; the "token" argument only labels the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  public override fun toJson(writer: JsonWriter, value_: ReceiptDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("packageName")
    stringAdapter.toJson(writer, value_.packageName)
    writer.name("subscriptionId")
    stringAdapter.toJson(writer, value_.subscriptionId)
    writer.endObject()
  }

  /**
   * Capacity 32 is the exact result length: 21 for the prefix, 10 for "ReceiptDto" and 1 for ")".
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ReceiptDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): ReceiptDto {
    var token: String? = null
    var packageName: String? = null
    var subscriptionId: String? = null
    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one, because each branch simply
    // reassigns its local variable.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        1 -> packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
            "packageName", reader)
        2 -> subscriptionId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any local variable that is still null here means its key never appeared, so missingProperty
    // throws. For example, {"token":"a","packageName":"b"} fails on subscriptionId.
    return ReceiptDto(
      token = token ?: throw Util.missingProperty("token", "token", reader),
      packageName = packageName ?: throw Util.missingProperty("packageName", "packageName", reader),
      subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId",
          "subscriptionId", reader),
    )
  }
}
