/*
 * Builds linear gradient brushes for tiles from a TileColor's colors, chosen either by a 1-based
 * position or by content type.
 */
package melvavan.style

import androidx.compose.ui.graphics.Brush
import com.caltavik.caltavik.model.melvavan.TileContentType

internal fun gradientForIndex(index: Int): Brush =
    Brush.linearGradient(
        colors = colorForIndex(index).colors(),
    )

internal fun TileContentType.gradientForContent(index: Int?): Brush =
    Brush.linearGradient(
        colors = colorForContent(this, index).colors(),
    )

/**
 * The index is 1-based, so 1 selects orderedColors()[0], and null falls back to Green.
 */
private fun colorForIndex(index: Int?): TileColor =
    index?.minus(1)?.let { TileColor.orderedColors()[it] } ?: TileColor.Green

private fun colorForContent(type: TileContentType, index: Int?): TileColor =
    when (type) {
        // Only Vocabulary and Lesson depend on the index, and every other type gets a fixed color.
        TileContentType.Vocabulary -> colorForIndex(index)
        TileContentType.Lesson -> colorForIndex(index)
        TileContentType.RalteTo -> TileColor.Purple
        TileContentType.Conjugation -> TileColor.Green
        TileContentType.Premium -> TileColor.Yellow
        TileContentType.Article -> TileColor.Grey
    }
