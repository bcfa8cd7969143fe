/*
 * Turns model data into home feed tiles: learning tiles are copied field by field, and a
 * word-of-the-day entry becomes a tile with a resource label and no destination, background, icon
 * URL or progress.
 */
package app.homefeed

import app.data.tables.toImageUrl
import app.data.tables.TileLabel
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.RalteTo
import com.caltavik.caltavik.model.melvavan.LearningTile
import com.caltavik.caltavik.model.melvavan.TileContentType

/**
 * Maps learning tiles into the tiles displayed in the home feed.
 */
fun List<LearningTile>.toTiles(): List<HomeItem.Tile> =
    this.map { tile ->
        val iconUrl = tile.iconFilename?.toImageUrl()
        // A null iconFilename leaves iconUrl null, and the category string becomes a text label
        // rather than a resource label.
        return@map HomeItem.Tile(
            type = tile.contentType,
            category = TileLabel.TextLabel(tile.category),
            title = tile.title,
            description = tile.description,
            destination = tile.destination,
            backgroundSvg = tile.svgBackgroundColor,
            iconUrl = iconUrl,
            progress = tile.progress,
        )
    }

/**
 * The entry's word becomes the title and the caller supplies the description; iconResource maps
 * this type to the word-of-day drawable.
 */
fun RalteTo.ralteToTile(description: String): HomeItem.Tile =
    HomeItem.Tile(
        type = TileContentType.RalteTo,
        category = TileLabel.ResourceLabel(R.string.word_of_the_day),
        title = word,
        description = description,
        destination = null,
        backgroundSvg = null,
        iconUrl = null,
        progress = null,
    )
