package app.dictionary.model

import app.data.tables.TileLabel
import com.caltavik.caltavik.R

/** The reference page's footer tiles: the premium offer and the random word. */
object TileLabels {
    val premiumLabel = DictionaryAuxiliaryTileData(
        R.drawable.ic_premium_tile, R.string.premium_tile_title, TileLabel.ResourceLabel(R.string.premium_tile_subtitle), isPremiumTile = true,
    )

    val randomWordLabel = DictionaryAuxiliaryTileData(
        R.drawable.ic_random_word_tile, R.string.random_word_tile_title, TileLabel.ResourceLabel(R.string.random_word_tile_subtitle),
    )
}
