package app.data.tables

import androidx.annotation.StringRes

/**
 * A tile's label: text given as it is, or a string resource.
 */
sealed interface TileLabel {
    data class TextLabel(val text: String) : TileLabel

    data class ResourceLabel(@StringRes val resId: Int) : TileLabel
}
