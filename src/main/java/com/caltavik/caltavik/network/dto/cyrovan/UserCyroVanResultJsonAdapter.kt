/*
 * Moshi adapter for UserCyroVanResult, an object with one required key, data, whose value the
 * CyroVanDataDto adapter from Moshi parses and writes. Other keys are skipped. fromJson throws if
 * data is null or absent, and toJson throws on a null value.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class UserCyroVanResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCyroVanResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val cyroVanDataDtoAdapter: JsonAdapter<CyroVanDataDto> =
            moshi.adapter(CyroVanDataDto::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(UserCyroVanResult)"

    override fun fromJson(reader: JsonReader): UserCyroVanResult {
        var data_: CyroVanDataDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The errors report the property as data_ and the JSON key as data.
                0 -> data_ = cyroVanDataDtoAdapter.fromJson(reader) ?:
                        throw unexpectedNull("data_", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {} reaches this point with data_ still null and throws missingProperty.
        return UserCyroVanResult(data = data_ ?: throw missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value_: UserCyroVanResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        cyroVanDataDtoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
