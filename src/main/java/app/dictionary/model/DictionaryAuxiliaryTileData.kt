/*
 * Describes one auxiliary tile by drawable and string resource ids, a subtitle label and a premium
 * flag.
 */
package app.dictionary.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.data.tables.TileLabel

data class DictionaryAuxiliaryTileData(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    val subtitle: TileLabel,
    val isPremiumTile: Boolean = false
)
