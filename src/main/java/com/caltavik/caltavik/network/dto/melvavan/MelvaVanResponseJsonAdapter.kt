/*
 * Unwraps the outer response object, requiring a non-null "data" object and passing its contents
 * to the MelvaVanDataDto adapter. That adapter in turn checks the two tile lists. Writing mirrors
 * this and emits only the "data" key.
 */
package com.caltavik.caltavik.network.dto.melvavan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MelvaVanResponseJsonAdapter(moshi : Moshi) : JsonAdapter<MelvaVanResponse>() {
    private val options = JsonReader.Options.of("data")
    private val melvaVanDataDtoAdapter =
        moshi.adapter<MelvaVanDataDto>(MelvaVanDataDto::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): MelvaVanResponse {
        var melvaVanDataDto: MelvaVanDataDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only "data" matches (index 0). Other top-level keys and their values are skipped,
            // and a JSON null for "data" fails immediately.
            when (reader.selectName(options)) {
                0 -> melvaVanDataDto = melvaVanDataDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with no "data" key, as for an empty object {}, fails instead of building a
        // response.
        return MelvaVanResponse(
            data = melvaVanDataDto ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MelvaVanResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        melvaVanDataDtoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"MelvaVanResponse"})"
    }
}
