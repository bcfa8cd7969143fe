package com.caltavik.caltavik.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateJsonAdapter {
    /**
     * The pattern has no zone offset, so text is read in the device's default time zone.
     * A new formatter per read, since SimpleDateFormat is not thread-safe.
     */
    private val dateFormat get() = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss",
        Locale.getDefault()
    )

    @FromJson
    fun fromJson(reader: JsonReader): Date? {
        // Any failure, including a non-string token or unparseable text, gives null instead of
        // throwing.
        return try {
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Date>()
            val dateStr = reader.nextString()

            // ex. "2023-02-15T10:09:04"
            dateFormat.parse(dateStr)
        } catch (e: Exception) {
            null
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: Date?) {
        value?.let {
            writer.value(dateFormat.format(it))
        } ?: writer.nullValue()
    }
}
