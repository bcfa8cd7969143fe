/*
 * Turns ReferencePageData for one dictionary direction, English to Spanish or Spanish to English,
 * into UI details and answers lookups about it. Most functions first pick enToEs or esToEn by the
 * isEnToEs flag. A missing direction gives null, an empty list or -1 instead of failing.
 * buildUiState stores the derived tab list in LanguageUiDetails, and getTabEntries and
 * pronunciationTabIndex later read it back from a ReferencePageUiState. Pronunciation lookups
 * search the headword, quickdef1 and quickdef2 lists, either by media item id or by
 * PronunciationGroup.
 */
package app.pronunciation4

import app.data.mapper.toListItems
import app.dictionary.mapping.toDictionaryEntry
import app.dictionary.model.DictionaryExamplesState
import app.dictionary.model.LanguageUiDetails
import app.dictionary.model.ReferencePageUiState
import app.dictionary.model.createConjugationContent
import app.phrases2.PhrasesState
import app.pronunciation3.Pronunciation
import kotlinx.collections.immutable.toPersistentList as asPersistentList
import state.ValueHolder
import com.caltavik.caltavik.model.referencepage.ReferencePageData
import evrenor.LanguageDetailsTab
import pronunciation.player.PronunciationGroup

/**
 * Returns null when the chosen direction has no data. Tabs are added in a fixed order, so
 * Dictionary is always at index 0, followed by whichever of Conjugation, Example, Pronunciation
 * and Phrases apply.
 */
internal fun ReferencePageData.buildUiState(
    isEnToEs: Boolean,
    showAllDefinitions: Boolean,
    expanded: Boolean,
    collapsedConjugationsSet: Set<String>,
    examplesState: DictionaryExamplesState?,
    phrasesUiState: app.phrases2.PhrasesState,
): LanguageUiDetails? {
    val lang = (if (isEnToEs) enToEs else esToEn) ?: return null
    val availableTabs = buildList {
        add(LanguageDetailsTab.Dictionary)
        if (lang.conjugation != null) add(LanguageDetailsTab.Conjugation)
        val isPhrasesError = phrasesUiState == app.phrases2.PhrasesState.Error
        // The remaining tabs are skipped only for a phrases error with neither examples nor headword pronunciations.
        if (!isPhrasesError || examplesState != null || lang.pronunciations?.headwordPronunciations != null) {
            if (examplesState != null) add(LanguageDetailsTab.Example)
            // Unlike the guard above, this check needs a non-empty list. An empty headword list
            // passes the guard but adds no Pronunciation tab.
            if (!lang.pronunciations?.headwordPronunciations.isNullOrEmpty()) {
                add(LanguageDetailsTab.Pronunciation)
            }
            // Phrases gets a tab only for a Success state, so an Error state never adds this tab.
            if (phrasesUiState is app.phrases2.PhrasesState.Success) add(LanguageDetailsTab.Phrases)
        }
    }
    // showAllDefinitions is handed to the mapper, which decides how many definitions the entry
    // holds.
    val dictionaryContent = lang.dictionary.toDictionaryEntry(showAllDefinitions)
    // Conjugation content exists only when the direction has conjugation data, which matches the
    // Conjugation tab above. The first quick definition is passed only when it is flagged as a
    // verb, and the Caribbean dialect option is always false here.
    val conjugationContent = lang.conjugation?.let {
        it.createConjugationContent(
            word = lang.headword.word,
            collapsedConjugationsSet = collapsedConjugationsSet,
            viewTablesSelected = expanded,
            quickDefinition = if (lang.isFirstQuickdefVerb) lang.firstQuickDef.word else null,
            isCaribbeanDialectSelected = false,
        )
    }
    // The same expanded flag drives both the conjugation tables (viewTablesSelected) and the
    // pronunciation list. If toListItems returns null, pronunciationsListItems is null.
    val pronunciationContent = lang.pronunciations?.headwordPronunciations?.let {
        it.toListItems(expanded)?.asPersistentList()
    }
    return LanguageUiDetails(
        dictionaryPageUiDetails = dictionaryContent,
        conjugationPageDetails = conjugationContent,
        examplesUiState = examplesState,
        pronunciationsListItems = pronunciationContent,
        possibleResults = lang.possibleResults,
        phrasesUiState = phrasesUiState,
        headword = lang.headword,
        firstQuickDef = lang.firstQuickDef,
        secondQuickDef = lang.secondQuickDef,
        availableTabs = availableTabs.asPersistentList(),
    )
}

/**
 * Get available tabs from ReferencePageData for the current dictionary direction.
 */
public fun ReferencePageData.getAvailableTabs(
    isEnToEs: Boolean,
    showExamplesOrPronunciation: Boolean,
): List<LanguageDetailsTab> {
    // This uses different rules from buildUiState. Example depends only on the flag, Pronunciation
    // needs only a non-null headword list, and Phrases is never added. For example, with the flag
    // true and an empty headword list, Pronunciation appears here but not in buildUiState.
    val lang = (if (isEnToEs) enToEs else esToEn) ?: return emptyList()
    return buildList {
        add(LanguageDetailsTab.Dictionary)
        if (lang.conjugation != null) add(LanguageDetailsTab.Conjugation)
        if (showExamplesOrPronunciation) {
            add(LanguageDetailsTab.Example)
            if (lang.pronunciations?.headwordPronunciations != null) {
                add(LanguageDetailsTab.Pronunciation)
            }
        }
    }
}

/**
 * Get tab entries from UI state for the current dictionary direction.
 */
public fun getTabEntries(
    uiState: ReferencePageUiState?,
    isEnToEs: Boolean,
): List<LanguageDetailsTab> {
    // Both a null uiState and a missing direction give an empty list.
    uiState ?: return emptyList()
    val lang = if (isEnToEs) uiState.enToEs else uiState.esToEn
    return lang?.availableTabs ?: emptyList()
}

/**
 * Get the search query for the current dictionary direction.
 *
 * Returns:
 * - the given search query for spell-out results
 * - the first possible result, if there is one
 * - headword.word otherwise
 */
public fun ReferencePageData.getDisplayQuery(
    isEnToEs: Boolean,
    searchQuery: String,
): String? {
    // Returns null when the chosen direction is absent. A spell-out result takes priority even
    // when possible results exist.
    val lang = if (isEnToEs) enToEs else esToEn
    return when {
        lang?.isSpellOutResult == true -> searchQuery
        else -> lang?.possibleResults?.firstOrNull()?.result ?: lang?.headword?.word
    }
}

/**
 * Find a pronunciation by its media item id, searching the English to Spanish
 * headword and quickdef pronunciations first, then the Spanish to English ones.
 */
public fun ReferencePageData.findPronunciation(
    pronunciationMediaItemId: String,
): Pronunciation? =
    findByMediaItemId(enToEs?.pronunciations?.headwordPronunciations, pronunciationMediaItemId)
        ?: findByMediaItemId(enToEs?.pronunciations?.quickdef1Pronunciations, pronunciationMediaItemId)
        ?: findByMediaItemId(enToEs?.pronunciations?.quickdef2Pronunciations, pronunciationMediaItemId)
        ?: findByMediaItemId(esToEn?.pronunciations?.headwordPronunciations, pronunciationMediaItemId)
        ?: findByMediaItemId(esToEn?.pronunciations?.quickdef1Pronunciations, pronunciationMediaItemId)
        ?: findByMediaItemId(esToEn?.pronunciations?.quickdef2Pronunciations, pronunciationMediaItemId)

/**
 * Returns the first match in list order, or null when the list is null or holds no match.
 */
private fun findByMediaItemId(
    pronunciations: List<Pronunciation>?,
    mediaItemId: String?,
): Pronunciation? = pronunciations?.firstOrNull { it.mediaItemId == mediaItemId }

/**
 * Get the pronunciations of the given group for the current dictionary direction.
 */
public fun ValueHolder<ReferencePageData?>.getPronunciations(
    isEnToEs: Boolean,
    source: PronunciationGroup,
): List<Pronunciation>? = when (source) {
    // Each group returns null when the holder value is null or the chosen direction is missing.
    PronunciationGroup.Headword ->
        if (isEnToEs) {
            value?.enToEs?.pronunciations?.headwordPronunciations
        } else {
            value?.esToEn?.pronunciations?.headwordPronunciations
        }
    PronunciationGroup.Quickdef1 ->
        if (isEnToEs) {
            value?.enToEs?.pronunciations?.quickdef1Pronunciations
        } else {
            value?.esToEn?.pronunciations?.quickdef1Pronunciations
        }
    PronunciationGroup.Quickdef2 ->
        if (isEnToEs) {
            value?.enToEs?.pronunciations?.quickdef2Pronunciations
        } else {
            value?.esToEn?.pronunciations?.quickdef2Pronunciations
        }
}

/**
 * A null tab list counts as not containing the tab.
 */
public fun hasTab(
    tabs: List<LanguageDetailsTab>?,
    tab: LanguageDetailsTab,
): Boolean = tabs != null && tabs.contains(tab)

/**
 * Whether the headword of the given details is the given word.
 */
public fun isHeadword(
    details: LanguageUiDetails?,
    word: String?,
): Boolean {
    // A null details value is never a headword match.
    if (details == null) return false
    return details.headword.word == word
}

fun ReferencePageUiState.pronunciationTabIndex(isEnToEs: Boolean): Int {
    val evreNor = (if (isEnToEs) enToEs else esToEn)?.availableTabs
    // Returns -1 both when the direction is missing and when it has no Pronunciation tab, so
    // callers cannot tell the two cases apart.
    return evreNor?.indexOf(LanguageDetailsTab.Pronunciation) ?: -1
}
