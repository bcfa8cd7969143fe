/*
 * Derives presentation values from feed items: a fixed content type key for each item kind, and a
 * tile drawable chosen by content type and, for lessons, by title.
 */
package app.homefeed

import androidx.annotation.DrawableRes
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.melvavan.TileContentType

/**
 * The when covers the sealed class exhaustively, so a new HomeItem subclass needs a branch here.
 */
fun HomeItem.contentTypeName(): String =
    when (this) {
        is HomeItem.Header -> "HOME_HEADER_CONTENT_TYPE"
        is HomeItem.Tile -> "HOME_TILE_CONTENT_TYPE"
    }

@DrawableRes
fun HomeItem.Tile.iconResource(): Int =
    when (type) {
        TileContentType.RalteTo -> R.drawable.icon_word_of_day
        TileContentType.Conjugation -> R.drawable.icon_conjugation
        TileContentType.Lesson -> {
            // Only these exact titles match; any other lesson title gets the formula icon.
            if (title == "Getting Started" || title == "Inglés desde cero") {
                R.drawable.icon_getting_started
            } else {
                R.drawable.icon_formula
            }
        }
        TileContentType.Premium -> R.drawable.icon_lock
        else -> R.drawable.icon_formula
    }
