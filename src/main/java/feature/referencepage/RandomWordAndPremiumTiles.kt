/*
 * Adds the random-word tile, and sometimes the premium tile, to a lazy list, either as one shared
 * row or as separate list items. The combined flag picks the layout. showSeparator both hides the
 * premium tile and puts a separator above the random-word tile. Every added item ends with a
 * separator.
 */
package feature.referencepage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.dictionary.model.TileLabels
import app.ui.suggested.separator as ReferencePageSeparator
import ui.theme.ThemeAccessor

/**
 * isLocked is passed unchanged to every tile. Each click lambda is wired only to its own tile.
 */
fun LazyListScope.addRandomWordAndPremiumTiles(
    showSeparator: Boolean,
    combined: Boolean,
    isLocked: Boolean,
    onRandomWordClicked: () -> Unit,
    onPremiumOfferClicked: () -> Unit
) {
    // A single item whose layout depends on showSeparator: separator then random word alone, or
    // premium and random word side by side.
    if (combined) {
        item(
            "RANDOM_WORD_AND_PREMIUM_TILE_KEY",
            "RANDOM_WORD_AND_PREMIUM_TILE_CONTENT_TYPE"
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = ThemeAccessor.dimensions.bottomPadding
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A leading separator appears only when the premium tile is left out.
                if (showSeparator) { ReferencePageSeparator() }
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .background(ThemeAccessor.colorScheme.background),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both tiles take weight 1f, so with two tiles each gets half the row. Without
                    // the premium tile, the random-word tile fills the whole row.
                    if (showSeparator.not()) {
                        DictionaryAuxiliaryTile(
                            modifier = Modifier.weight(1f),
                            tile = TileLabels.premiumLabel,
                            isLocked = isLocked,
                            onTileClicked = onPremiumOfferClicked
                        )
                    }
                    DictionaryAuxiliaryTile(
                        modifier = Modifier.weight(1f),
                        tile = TileLabels.randomWordLabel,
                        isLocked = isLocked,
                        onTileClicked = onRandomWordClicked
                    )
                }
                // Always drawn, closing the combined item under the tiles.
                ReferencePageSeparator()
            }
        }
    } else {
        // With combined false and showSeparator false, the result is two items: premium plus
        // separator, then random word plus separator.
        if (showSeparator.not()) {
            item(
                "PREMIUM_TILE_KEY", "PREMIUM_TILE_CONTENT_TYPE"
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    DictionaryAuxiliaryTile(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth(),
                        tile = TileLabels.premiumLabel,
                        isLocked = isLocked,
                        onTileClicked = onPremiumOfferClicked
                    )
                    ReferencePageSeparator()
                }
            }
        }
        // Added whatever showSeparator is. Its key differs from the premium key, so the two items
        // stay distinct in the list.
        item(
            "RANDOM_WORD_TILE_KEY", "RANDOM_WORD_TILE_CONTENT_TYPE"
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With showSeparator true this item reads separator, random word, separator, and
                // no premium item is added.
                if (showSeparator) { ReferencePageSeparator() }
                DictionaryAuxiliaryTile(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth(),
                    tile = TileLabels.randomWordLabel,
                    isLocked = isLocked,
                    onTileClicked = onRandomWordClicked
                )
                // Trailing separator, always drawn under the random-word tile.
                ReferencePageSeparator()
            }
        }
    }
}
