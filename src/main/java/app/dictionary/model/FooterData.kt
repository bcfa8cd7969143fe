package app.dictionary.model

import kotlinx.collections.immutable.ImmutableList
import feature.referencepage.AdData

/**
 * showRandomWordAndPremium is true unless set; ralteToTile may be null.
 */
data class FooterData(
    val isPremium: Boolean,
    val middleAdData2: AdData,
    val middleAdData: AdData,
    val englishSearches: ImmutableList<String>,
    val spanishSearches: ImmutableList<String>,
    val ralteToTile: DictionaryAuxiliaryTileData?,
    val showRandomWordAndPremium: Boolean = true
)
