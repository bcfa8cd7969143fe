package app.dictionary.model

import Lb.b_2
import feature.referencepage.AdData

/**
 * showRandomWordAndPremium is true unless set; ralteToTile may be null.
 */
data class FooterData(
    val isPremium: Boolean,
    val middleAdData2: AdData,
    val middleAdData: AdData,
    val englishSearches: b_2<String>,
    val spanishSearches: b_2<String>,
    val ralteToTile: DictionaryAuxiliaryTileData?,
    val showRandomWordAndPremium: Boolean = true
)
