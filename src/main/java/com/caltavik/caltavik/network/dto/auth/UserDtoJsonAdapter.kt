/*
 * Converts UserDto to and from a JSON object with sixteen keys, using adapters from the Moshi
 * instance that are resolved once when this adapter is built. Writing emits every key in a fixed
 * order and sends each nullable property through an adapter that accepts null. Reading scans keys
 * in any order into local variables and skips unknown keys. It then builds UserDto only after the
 * object closes, throwing for the four required fields and leaving the optional ones null when
 * absent.
 */
package com.caltavik.caltavik.network.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.util.Date

public class UserDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserDto>() {
  /**
   * The position of each name in this list is the index that selectName returns and that the when
   * in fromJson branches on (username 0 through loggedInTestGroup 15). A new key must be appended
   * here and given a matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "id", "isPremium",
      "email", "firstName", "lastName", "subscriptionAutoRenew", "subscriptionExpiresDate",
      "subscriptionFreeTrialUsed", "subscriptionPlanId", "subscriptionPlatform",
      "subscriptionStatus", "subscriptionTermStart", "subscriptionOriginalStart",
      "subscriptionRenewalCount", "loggedInTestGroup")

  /**
   * This one adapter is shared by username and email, and both go through the non-null path.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  /**
   * Boolean::class.java is the primitive type. It serves isPremium, which must never be null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isPremium")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  /**
   * javaObjectType selects the boxed Boolean, whose Moshi adapter accepts JSON null. This adapter
   * serves both subscriptionAutoRenew and subscriptionFreeTrialUsed.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "subscriptionAutoRenew")

  /**
   * The date text format is whatever the Date adapter registered on the Moshi instance uses. This
   * adapter serves the expiry, term-start and original-start fields.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "subscriptionExpiresDate")

  /**
   * The boxed Int type lets null pass. It is shared by subscriptionRenewalCount and
   * loggedInTestGroup.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "subscriptionRenewalCount")

  public override fun toJson(writer: JsonWriter, value_: UserDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("isPremium")
    booleanAdapter.toJson(writer, value_.isPremium)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("firstName")
    // From here on, every property may be null. It is passed to a nullable adapter, and the writer
    // decides how a null value is written.
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("subscriptionAutoRenew")
    nullableBooleanAdapter.toJson(writer, value_.subscriptionAutoRenew)
    writer.name("subscriptionExpiresDate")
    nullableDateAdapter.toJson(writer, value_.subscriptionExpiresDate)
    writer.name("subscriptionFreeTrialUsed")
    nullableBooleanAdapter.toJson(writer, value_.subscriptionFreeTrialUsed)
    writer.name("subscriptionPlanId")
    nullableStringAdapter.toJson(writer, value_.subscriptionPlanId)
    writer.name("subscriptionPlatform")
    nullableStringAdapter.toJson(writer, value_.subscriptionPlatform)
    writer.name("subscriptionStatus")
    nullableStringAdapter.toJson(writer, value_.subscriptionStatus)
    writer.name("subscriptionTermStart")
    nullableDateAdapter.toJson(writer, value_.subscriptionTermStart)
    writer.name("subscriptionOriginalStart")
    nullableDateAdapter.toJson(writer, value_.subscriptionOriginalStart)
    writer.name("subscriptionRenewalCount")
    nullableIntAdapter.toJson(writer, value_.subscriptionRenewalCount)
    writer.name("loggedInTestGroup")
    nullableIntAdapter.toJson(writer, value_.loggedInTestGroup)
    writer.endObject()
  }

  /**
   * Capacity 29 is the exact length: 21 for the prefix, 7 for "UserDto" and 1 for ")".
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("UserDto").append(')')
    }

  /**
   * Every local starts as null, so after the loop a null required field means its key never
   * appeared.
   */
  public override fun fromJson(reader: JsonReader): UserDto {
    var username: String? = null
    var id: Int? = null
    var isPremium: Boolean? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var subscriptionAutoRenew: Boolean? = null
    var subscriptionExpiresDate: Date? = null
    var subscriptionFreeTrialUsed: Boolean? = null
    var subscriptionPlanId: String? = null
    var subscriptionPlatform: String? = null
    var subscriptionStatus: String? = null
    var subscriptionTermStart: Date? = null
    var subscriptionOriginalStart: Date? = null
    var subscriptionRenewalCount: Int? = null
    var loggedInTestGroup: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Cases 0 to 3 reject an explicit JSON null at once, naming both the Kotlin property and
        // the JSON key in the error.
        0 -> username = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("username", "username", reader)
        1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> isPremium = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isPremium", "isPremium", reader)
        3 -> email = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("email", "email", reader)
        // For optional fields, an explicit null and a missing key both leave the value null, so a
        // caller cannot tell them apart.
        4 -> firstName = nullableStringAdapter.fromJson(reader)
        5 -> lastName = nullableStringAdapter.fromJson(reader)
        6 -> subscriptionAutoRenew = nullableBooleanAdapter.fromJson(reader)
        7 -> subscriptionExpiresDate = nullableDateAdapter.fromJson(reader)
        8 -> subscriptionFreeTrialUsed = nullableBooleanAdapter.fromJson(reader)
        9 -> subscriptionPlanId = nullableStringAdapter.fromJson(reader)
        10 -> subscriptionPlatform = nullableStringAdapter.fromJson(reader)
        11 -> subscriptionStatus = nullableStringAdapter.fromJson(reader)
        12 -> subscriptionTermStart = nullableDateAdapter.fromJson(reader)
        13 -> subscriptionOriginalStart = nullableDateAdapter.fromJson(reader)
        14 -> subscriptionRenewalCount = nullableIntAdapter.fromJson(reader)
        15 -> loggedInTestGroup = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the four required fields can fail here. For example, an object lacking "email" throws
    // missingProperty even if every other key is present.
    return UserDto(
      username = username ?: throw Util.missingProperty("username", "username", reader),
      id = id ?: throw Util.missingProperty("id", "id", reader),
      isPremium = isPremium ?: throw Util.missingProperty("isPremium", "isPremium", reader),
      email = email ?: throw Util.missingProperty("email", "email", reader),
      firstName = firstName,
      lastName = lastName,
      subscriptionAutoRenew = subscriptionAutoRenew,
      subscriptionExpiresDate = subscriptionExpiresDate,
      subscriptionFreeTrialUsed = subscriptionFreeTrialUsed,
      subscriptionPlanId = subscriptionPlanId,
      subscriptionPlatform = subscriptionPlatform,
      subscriptionStatus = subscriptionStatus,
      subscriptionTermStart = subscriptionTermStart,
      subscriptionOriginalStart = subscriptionOriginalStart,
      subscriptionRenewalCount = subscriptionRenewalCount,
      loggedInTestGroup = loggedInTestGroup,
    )
  }
}
