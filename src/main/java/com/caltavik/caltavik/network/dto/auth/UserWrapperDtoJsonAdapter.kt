/*
 * Converts UserWrapperDto to and from JSON through the UserDto adapter obtained from the Moshi
 * instance. Reading walks the object's keys once, keeping only "user" and failing if that key is
 * absent or its value is null. Writing emits an object with that single key.
 */
package com.caltavik.caltavik.network.dto.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserWrapperDtoJsonAdapter(moshi : Moshi) : JsonAdapter<UserWrapperDto>() {
    private val options = JsonReader.Options.of("user")
    private val userDtoAdapter = moshi.adapter<UserDto>(UserDto::class.java, emptySet(), "user")

    override fun fromJson(reader: JsonReader): UserWrapperDto {
        var user: UserDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "user" and -1 for any other key, which it leaves unconsumed,
            // so skipName and skipValue drop that key and its value; a repeated "user" overwrites
            // the earlier one.
            when (reader.selectName(options)) {
                0 -> user = userDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserWrapperDto(user = user ?: throw Util.missingProperty("user", "user", reader))
    }

    override fun toJson(writer: JsonWriter, value_: UserWrapperDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userDtoAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"UserWrapperDto"})"
    }
}
