/*
 * Room type converters between Date or Bitmap values and Long or String columns; every function
 * passes a null through as null.
 */
package app.peldania.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.room.TypeConverter
import java.io.ByteArrayOutputStream
import java.util.Date

/**
 * Dates are stored as epoch milliseconds and images as Base64 PNG text.
 */
object WotdConverters {
    @TypeConverter
    fun fromDate(date: Date?): Long? = date?.time

    @TypeConverter
    fun toDate(millis: Long?): Date? = millis?.let { Date(it) }

    @TypeConverter
    fun fromBitmap(bitmap: Bitmap?): String? = bitmap?.let {
        val bytes = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 100 is ignored.
        it.compress(Bitmap.CompressFormat.PNG, 100, bytes)
        Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    @TypeConverter
    fun toBitmap(text: String?): Bitmap? = text?.let {
        val bytes = Base64.decode(it, Base64.NO_WRAP)
        // decodeByteArray gives null when the bytes are not a decodable image.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
