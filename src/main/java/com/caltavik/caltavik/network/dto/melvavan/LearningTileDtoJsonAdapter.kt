/*
 * Converts learning-feed tile JSON to LearningTileDto and back with Moshi's streaming reader and
 * writer. The constructor gets one delegate adapter from Moshi for each distinct field type, and
 * both directions pass each field through the matching delegate. fromJson stores fields in local
 * variables in whatever order their keys arrive, then checks the required ones and builds the
 * object after the JSON object closes.
 */
package com.caltavik.caltavik.network.dto.melvavan

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LearningTileDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LearningTileDto>() {
  /**
   * This table is matched by selectName, and each key's position is the index that the when
   * branches in fromJson switch on. Reordering or inserting names without renumbering those
   * branches would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contentType", "categoryEn",
      "categoryEs", "titleEn", "titleEs", "descriptionEn", "descriptionEs", "destination",
      "svgBackgroundColor", "iconFilename", "progress", "isDefault")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "contentType")

  /**
   * One nullable String delegate is shared by descriptionEn, descriptionEs and iconFilename.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "descriptionEn")

  private val nullableDestinationDtoAdapter: JsonAdapter<DestinationDto?> =
      moshi.adapter(DestinationDto::class.java, emptySet(), "destination")

  /**
   * The boxed Integer type lets this delegate return null for svgBackgroundColor, unlike the
   * primitive type used for isDefault.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "svgBackgroundColor")

  private val nullableProgressDtoAdapter: JsonAdapter<ProgressDto?> =
      moshi.adapter(ProgressDto::class.java, emptySet(), "progress")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isDefault")

  override fun toString(): String = "GeneratedJsonAdapter(${"LearningTileDto"})"

  override fun fromJson(reader: JsonReader): LearningTileDto {
    reader.beginObject()
    // Every variable starts as null, including the required ones, so a null after the loop means
    // the key never appeared. A repeated key overwrites the earlier value.
    var contentType: String? = null
    var categoryEn: String? = null
    var categoryEs: String? = null
    var titleEn: String? = null
    var titleEs: String? = null
    var descriptionEn: String? = null
    var descriptionEs: String? = null
    var destination: DestinationDto? = null
    var svgBackgroundColor: Int? = null
    var iconFilename: String? = null
    var progress: ProgressDto? = null
    var isDefault: Boolean? = null
    while (reader.hasNext()) {
      // selectName consumes a known key and returns its index. For a key not in options it returns
      // -1 without consuming the name, so the fallback branch must skip both the name and the
      // value.
      when (reader.selectName(options)) {
        0 -> {
          // For a required field, a null from the delegate fails at once through
          // Util.unexpectedNull. A key that is absent is reported separately, after the loop.
          contentType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("contentType", "contentType", reader)
        }
        1 -> {
          categoryEn = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("categoryEn", "categoryEn", reader)
        }
        2 -> {
          categoryEs = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("categoryEs", "categoryEs", reader)
        }
        3 -> {
          titleEn = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("titleEn", "titleEn", reader)
        }
        4 -> {
          titleEs = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("titleEs", "titleEs", reader)
        }
        5 -> {
          // Optional fields accept both an explicit null and a missing key, and either case leaves
          // the variable null.
          descriptionEn = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          descriptionEs = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          destination = nullableDestinationDtoAdapter.fromJson(reader)
        }
        8 -> {
          svgBackgroundColor = nullableIntAdapter.fromJson(reader)
        }
        9 -> {
          iconFilename = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          progress = nullableProgressDtoAdapter.fromJson(reader)
        }
        11 -> {
          isDefault = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isDefault", "isDefault", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For example, an extra key such as "badge": {"x": 1} reaches this branch and its whole
          // nested value is skipped, so unknown keys never fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required field still null here was absent from the object. Util.missingProperty raises
    // an error for the first such field in argument order, and optional fields pass straight
    // through.
    return LearningTileDto(
        contentType = contentType ?: throw Util.missingProperty("contentType", "contentType",
            reader),
        categoryEn = categoryEn ?: throw Util.missingProperty("categoryEn", "categoryEn", reader),
        categoryEs = categoryEs ?: throw Util.missingProperty("categoryEs", "categoryEs", reader),
        titleEn = titleEn ?: throw Util.missingProperty("titleEn", "titleEn", reader),
        titleEs = titleEs ?: throw Util.missingProperty("titleEs", "titleEs", reader),
        descriptionEn = descriptionEn,
        descriptionEs = descriptionEs,
        destination = destination,
        svgBackgroundColor = svgBackgroundColor,
        iconFilename = iconFilename,
        progress = progress,
        isDefault = isDefault ?: throw Util.missingProperty("isDefault", "isDefault", reader)
    )
  }

  /**
   * Writes all twelve keys in declaration order using the same delegates as fromJson. Whether a
   * null optional field's key is emitted depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: LearningTileDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentType")
    stringAdapter.toJson(writer, value_.contentType)
    writer.name("categoryEn")
    stringAdapter.toJson(writer, value_.categoryEn)
    writer.name("categoryEs")
    stringAdapter.toJson(writer, value_.categoryEs)
    writer.name("titleEn")
    stringAdapter.toJson(writer, value_.titleEn)
    writer.name("titleEs")
    stringAdapter.toJson(writer, value_.titleEs)
    writer.name("descriptionEn")
    nullableStringAdapter.toJson(writer, value_.descriptionEn)
    writer.name("descriptionEs")
    nullableStringAdapter.toJson(writer, value_.descriptionEs)
    writer.name("destination")
    nullableDestinationDtoAdapter.toJson(writer, value_.destination)
    writer.name("svgBackgroundColor")
    nullableIntAdapter.toJson(writer, value_.svgBackgroundColor)
    writer.name("iconFilename")
    nullableStringAdapter.toJson(writer, value_.iconFilename)
    writer.name("progress")
    nullableProgressDtoAdapter.toJson(writer, value_.progress)
    writer.name("isDefault")
    booleanAdapter.toJson(writer, value_.isDefault)
    writer.endObject()
  }
}
