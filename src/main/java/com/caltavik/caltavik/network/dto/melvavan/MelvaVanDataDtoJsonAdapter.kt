/*
 * Reads and writes MelvaVanDataDto as an object with "recommendedPath" and "discover" arrays. A
 * single list adapter, built for the parameterized type List<LearningTileDto>, serves both keys.
 * It hands each element to whatever adapter Moshi supplies for LearningTileDto.
 */
package com.caltavik.caltavik.network.dto.melvavan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MelvaVanDataDtoJsonAdapter(moshi : Moshi) : JsonAdapter<MelvaVanDataDto>() {
    private val options = JsonReader.Options.of("recommendedPath", "discover")
    /**
     * Types.newParameterizedType keeps the element type, which List::class.java alone would lose,
     * so elements decode as LearningTileDto.
     */
    private val listOfLearningTileDtoAdapter =
        moshi.adapter<List<LearningTileDto>>(Types.newParameterizedType(List::class.java, LearningTileDto::class.java),
                emptySet(), "recommendedPath")

    override fun fromJson(reader: JsonReader): MelvaVanDataDto {
        var recommendedPath: List<LearningTileDto>? = null
        var discover: List<LearningTileDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the options order, and other keys are skipped. A JSON null
            // for either array fails at once, while an empty array is accepted as an empty list.
            when (reader.selectName(options)) {
                0 -> recommendedPath = listOfLearningTileDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recommendedPath", "recommendedPath", reader)
                1 -> discover = listOfLearningTileDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("discover", "discover", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both lists must have been seen, so {"recommendedPath":[]} alone fails on the missing
        // "discover".
        return MelvaVanDataDto(
            recommendedPath = recommendedPath ?: throw Util.missingProperty("recommendedPath",
                    "recommendedPath", reader),
            discover = discover ?: throw Util.missingProperty("discover", "discover", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MelvaVanDataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as they are listed in options.
        writer.beginObject()
        writer.name("recommendedPath")
        listOfLearningTileDtoAdapter.toJson(writer, value_.recommendedPath)
        writer.name("discover")
        listOfLearningTileDtoAdapter.toJson(writer, value_.discover)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"MelvaVanDataDto"})"
    }
}
