/*
 * Holds everything the reference page screen shows: optional details for each translation
 * direction, suggested conjugation content, footer, tile data, and the selected page and tab.
 */
package app.dictionary.model

import evrenor.LanguageDetailsTab
import app.dictionary.model.FooterData
import languagepage.SelectedLanguagePage

data class ReferencePageUiState(
    val enToEs: LanguageUiDetails?,
    val esToEn: LanguageUiDetails?,
    val conjugationPageSuggestedContent: SuggestedContentData?,
    val footerData: FooterData?,
    val ralteToTile: DictionaryAuxiliaryTileData?,
    val isRalteToEntry: Boolean,
    val selectedLanguagePage: SelectedLanguagePage?,
    val selectedLanguageDetailsTab: LanguageDetailsTab
)
