/*
 * Reads and writes DestinationDto as a JSON object with keys "id", "slug" and "url". One nullable
 * String adapter serves both text fields. No field is required, so a missing or null key simply
 * leaves that field null instead of failing the parse.
 */
package com.caltavik.caltavik.network.dto.melvavan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DestinationDtoJsonAdapter(moshi : Moshi) : JsonAdapter<DestinationDto>() {
    private val options = JsonReader.Options.of("id", "slug", "url")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "slug")

    override fun fromJson(reader: JsonReader): DestinationDto {
        var id: Int? = null
        var slug: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the options order, and an unknown key yields -1 and is skipped, so
            // {"id":3,"x":true,"slug":"a"} gives id 3, slug "a" and url null. A repeated key keeps
            // its last value.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> slug = nullableStringAdapter.fromJson(reader)
                2 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DestinationDto(
            id = id,
            slug = slug,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value_: DestinationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written in fixed order, with null fields handed to the value adapters
        // as null.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value_.slug)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"DestinationDto"})"
    }
}
