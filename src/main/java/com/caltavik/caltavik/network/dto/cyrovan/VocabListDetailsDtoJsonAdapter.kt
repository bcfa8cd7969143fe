/*
 * Moshi adapter for VocabListDetailsDto. fromJson reads id, name and iconId as required values and
 * approxNumWordsOnList as optional, skipping any other key. toJson writes all four keys in that
 * order.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class VocabListDetailsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VocabListDetailsDto>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "name", "iconId", "approxNumWordsOnList")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Boxed Int adapter, so a JSON null for the count reads as null instead of throwing as
     * intAdapter's callers do.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "approxNumWordsOnList")

    override fun toString(): String = "GeneratedJsonAdapter(VocabListDetailsDto)"

    override fun fromJson(reader: JsonReader): VocabListDetailsDto {
        var id: Int? = null
        var name: String? = null
        var iconId: Int? = null
        var approxNumWordsOnList: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                // iconId shares intAdapter with id, so a null or missing iconId fails the whole
                // read just like id.
                2 -> iconId = intAdapter.fromJson(reader) ?: throw unexpectedNull("iconId", "iconId", reader)
                // No null check: an absent key and an explicit null both leave the count null,
                // e.g. {"id":1,"name":"a","iconId":2} gives approxNumWordsOnList = null.
                3 -> approxNumWordsOnList = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the three required locals are checked; the count is passed through as read.
        return VocabListDetailsDto(
                id = id ?: throw missingProperty("id", "id", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                iconId = iconId ?: throw missingProperty("iconId", "iconId", reader),
                approxNumWordsOnList = approxNumWordsOnList
            )
    }

    /**
     * A null DTO is refused; callers needing a nullable value wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: VocabListDetailsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("iconId")
        intAdapter.toJson(writer, value_.iconId)
        writer.name("approxNumWordsOnList")
        nullableIntAdapter.toJson(writer, value_.approxNumWordsOnList)
        writer.endObject()
    }
}
