/*
 * Models home feed entries as a closed hierarchy: a section header holding only a string resource
 * id, and a content tile holding one entry's display data.
 */
package app.homefeed

import androidx.annotation.StringRes
import app.data.tables.TileLabel
import com.caltavik.caltavik.model.melvavan.Destination
import com.caltavik.caltavik.model.melvavan.Progress
import com.caltavik.caltavik.model.melvavan.TileContentType
import java.util.UUID

/**
 * Neither subclass passes a tileId, so every Header and Tile gets a new random UUID, even when
 * built again from the same data.
 */
sealed class HomeItem(
    // A random id is generated for each item unless one is given.
    val tileId: String = UUID.randomUUID().toString(),
) {
    data class Header(
        @StringRes val titleRes: Int,
    ) : HomeItem()

    /**
     * tileId is not a constructor property here, so equals, hashCode and copy ignore it, and copy
     * makes a new id.
     */
    data class Tile(
        val type: TileContentType,
        val category: TileLabel,
        val title: String,
        val description: String?,
        val destination: Destination?,
        val backgroundSvg: Int?,
        val iconUrl: String?,
        val progress: Progress?,
    ) : HomeItem()
}
