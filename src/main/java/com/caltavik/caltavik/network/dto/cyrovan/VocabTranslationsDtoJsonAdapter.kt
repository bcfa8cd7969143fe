/*
 * Converts VocabTranslationsDto to and from a JSON object with three integer keys, id,
 * translationId and vocabListId, using one Int adapter for all of them. fromJson reads the keys in
 * any order into nullable locals and skips names it does not know. It constructs the DTO only
 * after endObject, so every key must be present and non-null, or an exception names the property
 * that failed. toJson writes the keys back in that fixed order.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class VocabTranslationsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VocabTranslationsDto>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "id", "translationId", "vocabListId")

    /**
     * One adapter is enough because all three properties are Int; the "id" argument is passed to
     * the lookup even though the adapter also serves the other two keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "id")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("VocabTranslationsDto").append(')') }

    override fun fromJson(reader: JsonReader): VocabTranslationsDto {
        var id: Int? = null
        var translationId: Int? = null
        var vocabListId: Int? = null
        reader.beginObject()
        // For example, {"vocabListId":7,"id":1,"translationId":2,"extra":0} sets all three locals,
        // hitting branches 2, 0, 1 and -1 in turn.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                        reader)
                1 -> translationId = intAdapter.fromJson(reader) ?:
                        throw unexpectedNull("translationId", "translationId", reader)
                2 -> vocabListId = intAdapter.fromJson(reader) ?:
                        throw unexpectedNull("vocabListId", "vocabListId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VocabTranslationsDto(
                id = id ?: throw missingProperty("id", "id", reader),
                translationId = translationId ?: throw missingProperty("translationId",
                "translationId", reader),
                vocabListId = vocabListId ?: throw missingProperty("vocabListId",
                "vocabListId", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: VocabTranslationsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("translationId")
        intAdapter.toJson(writer, value_.translationId)
        writer.name("vocabListId")
        intAdapter.toJson(writer, value_.vocabListId)
        writer.endObject()
    }
}
