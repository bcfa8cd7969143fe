package app.dictionary.model

import kotlinx.collections.immutable.ImmutableList
import app.conjugation4.ConjugationUiState
import app.phrases2.PhrasesState
import com.caltavik.caltavik.model.referencepage.WordDefinition
import com.caltavik.caltavik.model.referencepage.dictionary.PossibleResult
import evrenor.LanguageDetailsTab
import pronunciation.PronunciationLabel

/**
 * A wrapper around the data needed to display the tabs on the Reference pages.
 */
data class LanguageUiDetails(
    val dictionaryPageUiDetails: DictionaryPageUiDetails,
    val conjugationPageDetails: ConjugationUiState?,
    val examplesUiState: DictionaryExamplesState?,
    val pronunciationsListItems: ImmutableList<PronunciationLabel>?,
    val possibleResults: List<PossibleResult>?,
    val phrasesUiState: PhrasesState,
    val headword: WordDefinition,
    val firstQuickDef: WordDefinition,
    val secondQuickDef: WordDefinition?,
    val availableTabs: ImmutableList<LanguageDetailsTab>,
)
