/*
 * Moshi adapter for the data envelope. It reads the data array through a list adapter that
 * delegates to RalteToDto parsing, and it rejects an object whose data is null or missing.
 */
package com.caltavik.caltavik.network.site

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class RalteToWrapperDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RalteToWrapperDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Each list element is parsed by the RalteToDto adapter, so one bad entry fails the whole
     * list.
     */
    private val listOfRalteToDtoAdapter: JsonAdapter<List<RalteToDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RalteToDto::class.java),
            emptySet(),
            "data",
        )

    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(").append("RalteToWrapperDto").append(')')
        }

    override fun fromJson(reader: JsonReader): RalteToWrapperDto {
        var data: List<RalteToDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Any key other than data gets index -1 and is skipped, so extra envelope fields are
            // ignored.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for data throws unexpectedNull rather than giving an empty list;
                    // an empty array is accepted.
                    data =
                        this.listOfRalteToDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RalteToWrapperDto(
            data =
                data
                    ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RalteToWrapperDto?,
    ) {
        // A null value is rejected; otherwise the envelope is written as an object with the single
        // key data.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        this.listOfRalteToDtoAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
