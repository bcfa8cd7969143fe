package melvavan.style

import androidx.compose.ui.graphics.Color
import ui.theme.PaletteColors
import ui.theme.palette

/**
 * The light two-stop gradients behind home and vocabulary-list tiles; their text stays dark.
 */
internal enum class TileColor(private val start: Long, private val end: Long) {
    Green(PaletteColors.getGreen50(), PaletteColors.getGreen100()),
    Purple(PaletteColors.getPurple50(), PaletteColors.getPurple100()),
    Yellow(PaletteColors.getOrange50(), PaletteColors.getOrange100()),
    Grey(PaletteColors.getGray50(), PaletteColors.getGray100());

    fun colors(): List<Color> = listOf(palette(start), palette(end))

    companion object {
        /** The colours that numbered tiles take in turn, by declaration order. */
        fun orderedColors(): List<TileColor> = entries
    }
}
