/*
 * Converts a billing receipt JSON object to and from BillingReceiptDto with Moshi. fromJson reads
 * each key through the options table and decodes its value with one of five typed delegate
 * adapters into a local nullable slot. It builds the DTO only after the whole object has been
 * consumed. toJson writes the twelve keys back in the options order, using the same delegates.
 * Nine fields are required and non-null, while paymentState, purchaseType and renewalCount may be
 * null or absent.
 */
package com.caltavik.caltavik.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BillingReceiptDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BillingReceiptDto>() {
  /**
   * A name's position in this list is the index selectName returns, so each when branch in
   * fromJson depends on this order. Inserting a name in the middle would shift every later branch.
   * Names not in the list return -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startTimeMillis",
      "expiryTimeMillis", "autoRenewing", "priceCurrencyCode", "priceAmountMicros", "countryCode",
      "paymentState", "orderId", "purchaseType", "acknowledgementState", "kind", "renewalCount")

  /**
   * Shared by startTimeMillis, expiryTimeMillis and priceAmountMicros; the trailing name only
   * labels the lookup.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "startTimeMillis")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "autoRenewing")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "priceCurrencyCode")

  /**
   * The boxed Int type lets a JSON null decode to null; paymentState, purchaseType and
   * renewalCount use this adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "paymentState")

  /**
   * Primitive Int, used only for acknowledgementState, so a JSON null there is rejected in
   * fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "acknowledgementState")

  /**
   * Capacity 39 is the exact length of the text built: 21 prefix characters, 17 for the type name
   * and the closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BillingReceiptDto").append(')') }

  /**
   * Each property gets a nullable local so that a key that never appears can be told apart from
   * one that was read. If the same key appears twice, the last value wins.
   */
  public override fun fromJson(reader: JsonReader): BillingReceiptDto {
    var startTimeMillis: Long? = null
    var expiryTimeMillis: Long? = null
    var autoRenewing: Boolean? = null
    var priceCurrencyCode: String? = null
    var priceAmountMicros: Long? = null
    var countryCode: String? = null
    var paymentState: Int? = null
    var orderId: String? = null
    var purchaseType: Int? = null
    var acknowledgementState: Int? = null
    var kind: String? = null
    var renewalCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws JsonDataException at once, naming the
        // property and the reader's path.
        0 -> startTimeMillis = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("startTimeMillis", "startTimeMillis", reader)

        1 -> expiryTimeMillis = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("expiryTimeMillis", "expiryTimeMillis", reader)

        2 -> autoRenewing = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("autoRenewing", "autoRenewing", reader)

        3 -> priceCurrencyCode = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("priceCurrencyCode", "priceCurrencyCode", reader)

        4 -> priceAmountMicros = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("priceAmountMicros", "priceAmountMicros", reader)

        5 -> countryCode = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("countryCode", "countryCode", reader)

        // There is no null check here, so a JSON null and a missing key both leave paymentState
        // null.
        6 -> paymentState = nullableIntAdapter.fromJson(reader)
        7 -> orderId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("orderId", "orderId", reader)

        8 -> purchaseType = nullableIntAdapter.fromJson(reader)
        // acknowledgementState is required even though it is an Int, unlike the other three Int
        // fields.
        9 -> acknowledgementState = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("acknowledgementState", "acknowledgementState", reader)

        10 -> kind = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("kind", "kind", reader)

        11 -> renewalCount = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader on the next key. A nested
          // object or array is skipped whole.
          reader.skipValue()
        }
      }
    }
    // The object is closed before required fields are checked, so a missing key is reported only
    // after the whole object has been read.
    reader.endObject()
    // A required slot that is still null here means its key never appeared, and that throws. The
    // three nullable fields pass through as read, and named arguments make the argument order
    // irrelevant.
    return BillingReceiptDto(
        startTimeMillis = startTimeMillis ?: throw Util.missingProperty("startTimeMillis",
            "startTimeMillis", reader),
        expiryTimeMillis = expiryTimeMillis ?: throw
            Util.missingProperty("expiryTimeMillis", "expiryTimeMillis", reader),
        autoRenewing = autoRenewing ?: throw Util.missingProperty("autoRenewing", "autoRenewing",
            reader),
        priceCurrencyCode = priceCurrencyCode ?: throw
            Util.missingProperty("priceCurrencyCode", "priceCurrencyCode", reader),
        priceAmountMicros = priceAmountMicros ?: throw
            Util.missingProperty("priceAmountMicros", "priceAmountMicros", reader),
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode",
            reader),
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
        acknowledgementState = acknowledgementState ?: throw
            Util.missingProperty("acknowledgementState", "acknowledgementState", reader),
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        paymentState = paymentState,
        purchaseType = purchaseType,
        renewalCount = renewalCount
    )
  }

  /**
   * Every key is written in the same order as the options table. The nullable Int fields go
   * through nullableIntAdapter, so whether a null one emits its key follows the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: BillingReceiptDto?) {
    // A null receipt is refused rather than written as a JSON null; callers that need a null
    // written go through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startTimeMillis")
    longAdapter.toJson(writer, value_.startTimeMillis)
    writer.name("expiryTimeMillis")
    longAdapter.toJson(writer, value_.expiryTimeMillis)
    writer.name("autoRenewing")
    booleanAdapter.toJson(writer, value_.autoRenewing)
    writer.name("priceCurrencyCode")
    stringAdapter.toJson(writer, value_.priceCurrencyCode)
    writer.name("priceAmountMicros")
    longAdapter.toJson(writer, value_.priceAmountMicros)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("paymentState")
    nullableIntAdapter.toJson(writer, value_.paymentState)
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.name("purchaseType")
    nullableIntAdapter.toJson(writer, value_.purchaseType)
    writer.name("acknowledgementState")
    intAdapter.toJson(writer, value_.acknowledgementState)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("renewalCount")
    nullableIntAdapter.toJson(writer, value_.renewalCount)
    writer.endObject()
  }
}
