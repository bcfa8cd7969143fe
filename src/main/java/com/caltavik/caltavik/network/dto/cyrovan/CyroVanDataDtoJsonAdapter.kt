/*
 * Converts CyroVanDataDto to and from a JSON object with the keys cyroVan and icons. Each list is
 * handed to a list adapter that is obtained from the Moshi instance at construction. Reading
 * collects each key's value into a nullable local and builds the DTO only once the object closes,
 * so the keys may arrive in any order and extra keys are passed over. Both keys are required: a
 * JSON null or an absent key ends the read with an exception, not an empty list.
 */
package com.caltavik.caltavik.network.dto.cyrovan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CyroVanDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CyroVanDataDto>() {
    /**
     * The key positions here are the indices that selectName returns, so 0 is cyroVan and 1 is
     * icons; reordering this list means reordering the when branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "cyroVan", "icons")

    private val listOfVocabListDetailsDtoAdapter: JsonAdapter<List<VocabListDetailsDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, VocabListDetailsDto::class.java),
            emptySet(), "cyroVan")

    private val listOfVocabListIconDtoAdapter: JsonAdapter<List<VocabListIconDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, VocabListIconDto::class.java),
            emptySet(), "icons")

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("CyroVanDataDto").append(')') }

    override fun fromJson(reader: JsonReader): CyroVanDataDto {
        var cyroVan: List<VocabListDetailsDto>? = null
        var icons: List<VocabListIconDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last one read wins.
                0 -> cyroVan = listOfVocabListDetailsDtoAdapter.fromJson(reader) ?:
                        throw unexpectedNull("cyroVan", "cyroVan", reader)
                1 -> icons = listOfVocabListIconDtoAdapter.fromJson(reader) ?:
                        throw unexpectedNull("icons", "icons", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so the reader moves past the value before the
                    // next hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CyroVanDataDto(
                cyroVan = cyroVan ?: throw missingProperty("cyroVan", "cyroVan", reader),
                icons = icons ?: throw missingProperty("icons", "icons", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: CyroVanDataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Output always writes cyroVan before icons, whatever order they had when read.
        writer.name("cyroVan")
        listOfVocabListDetailsDtoAdapter.toJson(writer, value_.cyroVan)
        writer.name("icons")
        listOfVocabListIconDtoAdapter.toJson(writer, value_.icons)
        writer.endObject()
    }
}
