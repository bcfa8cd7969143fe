package app.peldania.data

import android.graphics.Bitmap
import java.util.Date

/**
 * One word of the day, a row of the Wotd table keyed by its date (columns date, text, translation,
 * pos, isSpanish, emojis, imageUrl, image). The image is fetched after the word is stored, so it
 * stays null until then.
 */
data class RalteToEntity(
    val publishedAt: Date,
    val word: String,
    val translation: String,
    val partOfSpeech: String,
    val isEs: Boolean,
    val emojis: String,
    val imageUrl: String,
    val image: Bitmap? = null,
)
