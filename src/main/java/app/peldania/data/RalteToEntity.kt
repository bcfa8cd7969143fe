package app.peldania.data

import android.graphics.Bitmap
import java.util.Date

/**
 * One word of the day, a row of the Wotd table keyed by its date. The image is fetched after the
 * word is stored, so it stays null until then.
 */
data class RalteToEntity(
    val date: Date,
    val text: String,
    val translation: String,
    val pos: String,
    val isSpanish: Boolean,
    val emojis: String,
    val imageUrl: String,
    val image: Bitmap? = null,
)
