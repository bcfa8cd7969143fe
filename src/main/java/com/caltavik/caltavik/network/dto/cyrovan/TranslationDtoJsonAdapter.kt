/*
 * Moshi adapter that reads and writes TranslationDto as a JSON object keyed id, translation,
 * isQuickTranslation and senseId. fromJson matches each key by its position in options and fills
 * one nullable local per field. It skips unknown keys and builds the DTO only after the object
 * closes. toJson writes the four keys in the same order through the shared primitive adapters.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TranslationDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TranslationDto>() {
    /**
     * This order fixes the indexes 0 to 3 that fromJson's when branches on; reordering the names
     * without the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "translation", "isQuickTranslation", "senseId")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "translation")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isQuickTranslation")

    override fun toString(): String = "GeneratedJsonAdapter(TranslationDto)"

    override fun fromJson(reader: JsonReader): TranslationDto {
        var id: Int? = null
        var translation: String? = null
        var isQuickTranslation: Boolean? = null
        var senseId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, with the field and reader path, instead of
                // falling through to the missing-field check.
                0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> translation = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("translation", "translation", reader)
                2 -> isQuickTranslation = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("isQuickTranslation", "isQuickTranslation", reader)
                // A key seen twice keeps its later value, e.g. senseId 3 then 7 yields 7; senseId
                // shares intAdapter with id.
                3 -> senseId = intAdapter.fromJson(reader) ?: throw unexpectedNull("senseId", "senseId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws missingProperty here, so
        // all four keys are required.
        return TranslationDto(
                id = id ?: throw missingProperty("id", "id", reader),
                translation = translation ?: throw missingProperty("translation", "translation", reader),
                isQuickTranslation = isQuickTranslation ?:
                        throw missingProperty("isQuickTranslation", "isQuickTranslation", reader),
                senseId = senseId ?: throw missingProperty("senseId", "senseId", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: TranslationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("translation")
        stringAdapter.toJson(writer, value_.translation)
        writer.name("isQuickTranslation")
        booleanAdapter.toJson(writer, value_.isQuickTranslation)
        writer.name("senseId")
        intAdapter.toJson(writer, value_.senseId)
        writer.endObject()
    }
}
