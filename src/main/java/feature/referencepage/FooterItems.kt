/*
 * Builds the reference page footer as lazy-list items added to the caller's LazyListScope, in a
 * fixed order: a second middle ad, optional random-word and premium tiles, popular searches, the
 * first middle ad, then an optional auxiliary tile. Whether ads appear follows
 * footerData.isPremium, while tile locking follows the separate isPremiumUser argument, so the two
 * flags can disagree. The showSeparator argument also serves as the tablet flag for popular
 * searches and as the combined flag for the tiles.
 */
package feature.referencepage

import kotlinx.collections.immutable.toPersistentList
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.dp
import ads.AdBidder
import ads.AdContainer
import app.dictionary.model.FooterData
import app.data.tables.thenIf
import app.phrases.popularSearchesContainer
import app.ui.suggested.separator
import ui.theme.ThemeAccessor

/**
 * Each item gets a fixed key, and keys must be unique within one lazy list, so call this at most
 * once per list.
 */
fun LazyListScope.addFooterItems(
    footerData: FooterData,
    showSeparator: Boolean,
    isPremiumUser: Boolean,
    middleAdInitManager: AdBidder,
    middle2AdInitManager: AdBidder,
    onSearchClicked: (String) -> Unit,
    onRalteToClicked: () -> Unit,
    onRandomWordClicked: () -> Unit,
    onPremiumOfferClicked: () -> Unit
) {
    // Premium footers get neither ad item; the ad added here renders middleAdData2 with
    // middle2AdInitManager.
    if (!footerData.isPremium) {
        item(key = "MIDDLE_AD2_KEY", contentType = "MIDDLE_AD2_CONTENT_TYPE") {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The leading separator appears only when showSeparator is true, while the
                // trailing separator at the end of the column is always drawn.
                if (showSeparator) {
                    separator()
                }
                // onLabelClick passes the label to onLabelClicked only when the label is non-null,
                // so a null label makes the click do nothing.
                AdContainer(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = ThemeAccessor.dimensions.topSpacing)
                        .thenIf(showSeparator) { padding(horizontal = 42.dp) },
                    adInfo = footerData.middleAdData2.adInfo,
                    amazonEnabled = footerData.middleAdData2.doesGdprApply,
                    nimbusSlotName = footerData.middleAdData2.gdprString,
                    isNimbusEnabled = footerData.middleAdData2.isNimbusEnabled,
                    label = footerData.middleAdData2.label,
                    adInitManager = middle2AdInitManager,
                    onLabelClick = { footerData.middleAdData2.label?.let(footerData.middleAdData2.onLabelClicked) }
                )
                separator()
            }
        }
    }
    // Tiles are locked for non-premium users, and their separator flag comes from
    // footerData.isPremium, not from showSeparator.
    if (footerData.showRandomWordAndPremium) {
        addRandomWordAndPremiumTiles(
            showSeparator = footerData.isPremium,
            combined = showSeparator,
            isLocked = !isPremiumUser,
            onRandomWordClicked = onRandomWordClicked,
            onPremiumOfferClicked = onPremiumOfferClicked
        )
    }
    // Both search lists are turned into persistent lists on every call, so the container receives
    // immutable inputs.
    popularSearchesContainer(
        englishSearches = footerData.englishSearches.toPersistentList(),
        spanishSearches = footerData.spanishSearches.toPersistentList(),
        showSeparator = showSeparator,
        isTablet = showSeparator,
        onSearchClicked = onSearchClicked
    )
    // Matches the first ad block but uses middleAdData and middleAdInitManager, and has no leading
    // separator.
    if (!footerData.isPremium) {
        item(key = "MIDDLE_AD_KEY", contentType = "MIDDLE_AD_CONTENT_TYPE") {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AdContainer(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = ThemeAccessor.dimensions.topSpacing)
                        .thenIf(showSeparator) { padding(horizontal = 42.dp) },
                    adInfo = footerData.middleAdData.adInfo,
                    amazonEnabled = footerData.middleAdData.doesGdprApply,
                    nimbusSlotName = footerData.middleAdData.gdprString,
                    isNimbusEnabled = footerData.middleAdData.isNimbusEnabled,
                    label = footerData.middleAdData.label,
                    adInitManager = middleAdInitManager,
                    onLabelClick = { footerData.middleAdData.label?.let(footerData.middleAdData.onLabelClicked) }
                )
                separator()
            }
        }
    }
    // The tile is added only when ralteToTile is non-null, and clicks on it go to
    // onRalteToClicked.
    if (footerData.ralteToTile != null) {
        item(key = "WORD_OF_THE_DAY_TILE_KEY", contentType = "WORD_OF_THE_DAY_TILE_CONTENT_TYPE") {
            DictionaryAuxiliaryTile(
                modifier = Modifier
                    .fillMaxWidth()
                    .clipToBounds(),
                tile = footerData.ralteToTile,
                isLocked = !isPremiumUser,
                onTileClicked = onRalteToClicked
            )
        }
    }

}
