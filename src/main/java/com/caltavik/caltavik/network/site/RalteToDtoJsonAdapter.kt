/*
 * Moshi adapter that reads and writes RalteToDto field by field. fromJson gathers each known key
 * into a nullable local and skips unknown keys. It builds the object only after the whole JSON
 * object has been consumed, and throws if a required field is null or absent. toJson writes all
 * six keys in a fixed order, using String, Date and nullable String adapters resolved once from
 * the Moshi passed in.
 */
package com.caltavik.caltavik.network.site

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

internal class RalteToDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RalteToDto>() {
    /**
     * Names are matched by index, so this order must stay in step with the 0 to 5 branches in
     * fromJson; for example, pos is index 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "word", "translation", "publishedAt", "pos", "emojis", "image",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "word")

    /**
     * java.util.Date is a platform type that Moshi will not map reflectively, so the Moshi passed
     * in must have a Date adapter registered, or construction fails here.
     */
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "publishedAt")

    /**
     * Same String type as stringAdapter, but used for pos, the only field that accepts a JSON
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "partOfSpeech")

    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("RalteToDto").append(')')
        }

    override fun fromJson(reader: JsonReader): RalteToDto {
        var word: String? = null
        var translation: String? = null
        var publishedAt: Date? = null
        var partOfSpeech: String? = null
        var emojis: String? = null
        var imageUrl: String? = null

        reader.beginObject()
        // A key repeated within the object is assigned again, so its last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    word =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("word", "word", reader)
                }
                1 -> {
                    translation =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("translation", "translation", reader)
                }
                2 -> {
                    publishedAt =
                        this.dateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("publishedAt", "publishedAt", reader)
                }
                3 -> {
                    partOfSpeech = this.nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    emojis =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("emojis", "emojis", reader)
                }
                5 -> {
                    imageUrl =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("imageUrl", "image", reader)
                }
                -1 -> {
                    // selectName returns -1 for any key not in options; skipName plus skipValue
                    // then drop that key and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // unexpectedNull above reports an explicit null, while missingProperty here reports a key
        // that never appeared; for example, an object without image reports imageUrl and image. An
        // absent pos simply stays null.
        return RalteToDto(
            word =
                word
                    ?: throw Util.missingProperty("word", "word", reader),
            translation =
                translation
                    ?: throw Util.missingProperty("translation", "translation", reader),
            publishedAt =
                publishedAt
                    ?: throw Util.missingProperty("publishedAt", "publishedAt", reader),
            partOfSpeech = partOfSpeech,
            emojis =
                emojis
                    ?: throw Util.missingProperty("emojis", "emojis", reader),
            imageUrl =
                imageUrl
                    ?: throw Util.missingProperty("imageUrl", "image", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RalteToDto?,
    ) {
        // Null values are rejected here; callers that need them wrap this adapter with nullSafe.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("word")
        this.stringAdapter.toJson(writer, value.word)
        writer.name("translation")
        this.stringAdapter.toJson(writer, value.translation)
        writer.name("publishedAt")
        this.dateAdapter.toJson(writer, value.publishedAt)
        // The pos name is always written; whether a null partOfSpeech is emitted or dropped
        // depends on the writer's serializeNulls setting.
        writer.name("pos")
        this.nullableStringAdapter.toJson(writer, value.partOfSpeech)
        writer.name("emojis")
        this.stringAdapter.toJson(writer, value.emojis)
        writer.name("image")
        this.stringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }
}
