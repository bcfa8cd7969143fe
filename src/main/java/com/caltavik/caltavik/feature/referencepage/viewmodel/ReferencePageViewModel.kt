package com.caltavik.caltavik.feature.referencepage.viewmodel

import T6.LanguageDetailsTab
import Z7.DictionaryStorageManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caltavik.caltavik.model.RalteTo
import com.caltavik.caltavik.model.premiumresources.PremiumResourceCache
import com.caltavik.caltavik.model.referencepage.ReferencePageData
import com.caltavik.caltavik.model.referencepage.WordDefinition
import dagger.hilt.android.lifecycle.HiltViewModel
import app.dictionary.model.ReferencePageUiState
import app.dictionary.model.SuggestedContentData
import app.dictionary.model.toSuggestedContentData
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import renvilia.RegionSettings
import r7.ReferenceConfig
import examples.viewmodel.LanguagePagesExamplesUiState
import app.pronunciation4.availableTabs
import app.pronunciation4.containsTab
import app.pronunciation3.Region
import app.phrases2.PhrasesState
import app.phrases2.PhrasesUiState

// Streams all page sources into a single ReferencePageUiState.
@HiltViewModel
class ReferencePageViewModel
@Inject
constructor(
  private val dictionaryStorageManager: DictionaryStorageManager,
  private val premiumResources: PremiumResourceCache,
  private val loadReferencePageData: LoadReferencePageDataUseCase,
) : ViewModel() {

  sealed interface NavigationEvent {
    data object Close : NavigationEvent
  }

  // *** Streams ***

  private val referencePageDataFlow: StateFlow<ReferencePageData?> =
    dictionaryStorageManager.referencePageData
  private val targetsFlow: Flow<Set<String>> = dictionaryStorageManager.targetOverrides
  private val retainTargetFlow: StateFlow<Boolean?> = dictionaryStorageManager.retainTarget
  // Re-read from storage on every access, so changes apply without recreating the ViewModel.
  private val suggestionsDisabled: Boolean
    get() = dictionaryStorageManager.isSuggestedContentDisabled

  private val selectedTabStateFlow =
    MutableStateFlow<LanguageDetailsTab>(LanguageDetailsTab.Dictionary)

  private val videosStateFlow = MutableStateFlow<SuggestedContentData?>(null)

  // With no replay or buffer, a Close emitted while nothing collects is dropped.
  private val _navigationEvents = MutableSharedFlow<NavigationEvent>()
  val navigationEvents: SharedFlow<NavigationEvent> = _navigationEvents

  val regionSettings: Flow<RegionSettings> =
    combine(
      dictionaryStorageManager.settings,
      dictionaryStorageManager.region,
      dictionaryStorageManager.secondaryRegion,
      dictionaryStorageManager.spellingType,
    ) { settings, region, secondaryRegion, spellingType ->
      RegionSettings(settings, region, secondaryRegion, spellingType)
    }

  // The page is loading while no reference page data is available.
  private val isLoadingFlow: Flow<Boolean> = referencePageDataFlow.map { it == null }

  // Eagerly starts collecting when the ViewModel is created; the value stays null until every one
  // of the nine sources has emitted.
  val uiState: StateFlow<ReferencePageUiState?> =
    combine(
      referencePageDataFlow,
      targetsFlow,
      videosStateFlow,
      dictionaryStorageManager.examples,
      dictionaryStorageManager.phrases,
      dictionaryStorageManager.ralteTo,
      selectedTabStateFlow,
      dictionaryStorageManager.referenceConfig,
      isLoadingFlow,
    ) { values ->
      buildUiState(
        values[0] as ReferencePageData,
        values[1] as Set<String>,
        values[2] as SuggestedContentData,
        values[3] as LanguagePagesExamplesUiState,
        values[4] as PhrasesUiState,
        values[5] as RalteTo,
        values[6] as LanguageDetailsTab,
        values[7] as ReferenceConfig,
        values[8] as Boolean,
      )
    }
      .stateIn(viewModelScope, SharingStarted.Eagerly, null)

  private fun buildUiState(
    data: ReferencePageData,
    targetOverrides: Set<String>,
    suggestedContent: SuggestedContentData,
    examples: LanguagePagesExamplesUiState,
    phrases: PhrasesUiState,
    ralteTo: RalteTo,
    selectedTab: LanguageDetailsTab,
    config: ReferenceConfig,
    isLoading: Boolean,
  ): ReferencePageUiState =
    ReferencePageUiState(
      data,
      targetOverrides,
      suggestedContent,
      examples,
      phrases,
      ralteTo,
      selectedTab,
      config,
      isLoading,
    )

  fun currentTab(): LanguageDetailsTab = selectedTabStateFlow.value

  /** Loads a reference page with the given definition in the given tab. */
  fun loadDefinition(
    definition: WordDefinition,
    tab: String,
    retainTarget: Boolean,
    targetOverride: String?,
  ) {
    viewModelScope.launch { loadReferencePageData(definition, tab, retainTarget, targetOverride) }
  }

  fun onPageLoaded() {
    viewModelScope.launch { loadConjugationSuggestion() }
  }

  /**
   * Picks the first suggested premium resource for pages that have a conjugation and stops
   * listening afterwards.
   */
  fun loadConjugationSuggestion() {
    // Data is read once at call time; if no page data is loaded yet, the call does nothing.
    val data = referencePageDataFlow.value ?: return
    viewModelScope.launch {
      // Pages with no conjugation in either direction never get a suggestion.
      if (data.enToEs?.conjugation == null && data.esToEn?.conjugation == null) {
        return@launch
      }
      dictionaryStorageManager.suggestedContentIds().collectLatest { id ->
        videosStateFlow.update {
          // An id with no cached premium item sets the suggestion back to null.
          premiumResources.itemWithId(id)?.let { toSuggestedContentData(it) }
        }
        // Cancelling the launching coroutine ends collection after the first id, so only the first
        // suggestion is ever applied.
        this@launch.cancel()
      }
    }
  }

  fun onCloseClicked() {
    viewModelScope.launch { _navigationEvents.emit(NavigationEvent.Close) }
  }

  fun setRegionEnabled(region: Region, enabled: Boolean) {
    viewModelScope.launch {
      if (enabled) {
        dictionaryStorageManager.enableRegion(region)
      } else {
        dictionaryStorageManager.disableRegion(region)
      }
    }
  }

  fun selectTab(
    definition: WordDefinition,
    tab: LanguageDetailsTab,
    isEnglish: Boolean,
    force: Boolean,
  ) {
    // Selection is ignored until the first UI state exists.
    val state = uiState.value ?: return
    // Captured before any fallback changes the tab, so the check below compares against the tab
    // shown when the call began.
    val previousTab = currentTab()
    var newTab = tab
    viewModelScope.launch {
      val phrasesState =
        if (isEnglish) {
          state.englishSection?.phrasesState
        } else {
          state.spanishSection?.phrasesState
        }
      // An empty phrases tab falls back to the dictionary tab until the tabs are rebuilt.
      if (currentTab() == LanguageDetailsTab.Phrases && !force && phrasesState == PhrasesState.Empty) {
        selectedTabStateFlow.update { LanguageDetailsTab.Dictionary }
        // After one second the Phrases tab is kept only if the rebuilt tab list still contains it;
        // otherwise Dictionary is used.
        delay(1000L)
        val tabs = availableTabs(uiState.value, isEnglish)
        val phrasesTab = LanguageDetailsTab.Phrases
        newTab = if (!containsTab(tabs, phrasesTab)) LanguageDetailsTab.Dictionary else phrasesTab
      }
      selectedTabStateFlow.update { newTab }
      // A missing retainTarget value counts as false, and any target override is cleared.
      loadDefinition(definition, LanguageDetailsTab.toKey(newTab), retainTargetFlow.value ?: false, null)
      // With force, tab-change work runs even when the tab is unchanged.
      if (force || newTab != previousTab) {
        onTabChanged(newTab)
      }
    }
  }

  fun onTabChanged(tab: LanguageDetailsTab) {
    viewModelScope.launch {
      if (tab == LanguageDetailsTab.Conjugation) {
        // Full conjugations are fetched on every switch to the Conjugation tab, before the premium
        // check, so premium users get them too.
        dictionaryStorageManager.getFullConjugations()
      }
      val state = uiState.value
      // Parsed as (state != null && isPremium) || suggestionsDisabled, so a null state still loads
      // suggestions unless they are disabled.
      if (state != null && state.isPremium || suggestionsDisabled) {
        return@launch
      }
      dictionaryStorageManager.loadSuggestedContent()
    }
  }
}
