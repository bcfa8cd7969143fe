package com.caltavik.caltavik.feature.referencepage.viewmodel

import app.premium.ads.AdsVisibilityViewModel
import app.preferences.AdsGdprPreferences
import app.dictionary.analytics.DictionaryAnalytics
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.AudioPlayerAnalytics
import analytics.AudioSource
import streaks2.StreakAuthPrompt
import buildconfig.BuildConfigAccessor
import com.caltavik.caltavik.model.RalteTo
import com.caltavik.caltavik.model.audio.AudioData
import com.caltavik.caltavik.model.referencepage.ReferencePageData
import app.data.tables.RemoteConfigHolder
import app.data.tables.ResultListener
import app.data.tables.TileLabel
import connectivity.InternetConnectionDetectionController
import app.date.DateTimeProvider
import destinations.WebViewDestination
import detailstabs.DetailsTab
import app.settings.DictionaryStorageManager
import examples.viewmodel.ExamplesRepository
import examples.viewmodel.LanguagePagesExamplesUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.caltavik.caltavik.model.LANG as Language
import app.language.LearningLanguageAccessor
import language.UiLanguageAccessor
import search.language.LanguageDetector
import languagepage.LanguageSelection
import loadstatus.LoadStatus
import logging.FirebaseLoggingHandler
import marketing.MarketingSearchDialogEventHandler
import navargs.ReferencePageRouteArgs
import navquery.ReferencePageNavQueryHandler
import notifications.NotificationsPreferences
import app.phrases2.PhrasesRepository
import app.phrases2.PhrasesUiState
import premium.PremiumStateAccessor
import app.pronunciation3.Pronunciation
import app.pronunciation3.Region
import app.pronunciation3.SpellingType
import pronunciationmodal.PronunciationModalState
import renvilia.TranslationArgs
import pronunciation.player.AudioPlaybackController
import pronunciation.player.PronunciationGroup
import pronunciation.player.PronunciationVideoDetails
import pronunciationplayer.toHeadwordSection
import pronunciationtab.getPronunciationTabIndex
import referencepagehelpers.buildLanguageUiDetails
import referencepagehelpers.containsDetailsTab
import referencepagehelpers.containsWord
import referencepagehelpers.findPronunciation
import referencepagehelpers.getAvailableDetailsTabs
import referencepagehelpers.getPronunciations
import referencepagehelpers.getSearchQueryFor
import referencepagehelpers.getUiDetailsTabs
import referencepagehelpers.markModalPronunciationFailed
import referencepagehelpers.markModalPronunciationReady
import referencepagehelpers.markPronunciationFailed
import referencepagehelpers.markPronunciationReady
import searchdialog.SearchDialogHandler
import search.suggestions.SearchSuggestions
import spanish.vocabulary.LearningLanguageTracker
import suggestions.SuggestedSearches
import feature.referencepage.ViewCallbacks
import text.normalizeWord
import uistate.ReferencePageUiState
import app.dictionary.model.SuggestedContentData
import uistate.WordOfTheDayTile
import urls.UrlConstants
import app.search.ReferencePageDataSource
import app.search.WordLookup
import app.session.UserStorageManager
import webview.navigation.WebViewNavigator
import webviewnav.WebViewTransitions
import app.ralteto.data.RalteToRepository
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.random.Random

class ReferencePageViewModel(
    private val referencePageExamplesHelper: ExamplesRepository,
    private val referencePagePhrasesHelper: PhrasesRepository,
    private val referencePageRalteToHelper: RalteToRepository,
    searchSuggestionsHandler: SearchSuggestions,
    private val searchDialogHandler: SearchDialogHandler,
    private val firebaseConfig: RemoteConfigHolder,
    private val uiLanguageAccessor: UiLanguageAccessor,
    private val notificationsPreferences: NotificationsPreferences,
    private val dateTimeProvider: DateTimeProvider,
    private val dictionaryStorageManager: DictionaryStorageManager,
    private val suggestedContentHandler: LearningLanguageTracker,
    private val getRandomWord: WordLookup,
    private val getReferencePageData: ReferencePageDataSource,
    private val buildConfigAccessor: BuildConfigAccessor,
    private val learningLanguageAccessor: LearningLanguageAccessor,
    private val userStorageManager: UserStorageManager,
    private val authenticationFlowStateHandler: StreakAuthPrompt,
    private val getIsPhraseInEnglish: LanguageDetector,
    private val firebaseLoggingHandler: FirebaseLoggingHandler,
    pronunciationPlayerCoordinator: AudioPlaybackController,
    private val webViewDestinationsNavController: WebViewNavigator,
    referencePageAnalyticsInteractor: DictionaryAnalytics,
    audioPlayerControlsManager: AudioPlayerAnalytics,
    referencePageNavQueryHandler: ReferencePageNavQueryHandler,
    internetConnectionDetectionController: InternetConnectionDetectionController,
    premiumStateAccessor: PremiumStateAccessor,
    adsManager: AdsVisibilityViewModel,
    adsStorageManager: AdsGdprPreferences,
    savedStateHandle: SavedStateHandle,
    marketingSearchDialogEventHandler: MarketingSearchDialogEventHandler,
    referencePageDetailsTabPreselectionCoordinator: ViewCallbacks,
    wordAddedHandler: ResultListener,
) : ViewModel(),
    AudioPlayerAnalytics by audioPlayerControlsManager,
    SearchSuggestions by searchSuggestionsHandler,
    ReferencePageNavQueryHandler by referencePageNavQueryHandler,
    MarketingSearchDialogEventHandler by marketingSearchDialogEventHandler,
    AudioPlaybackController by pronunciationPlayerCoordinator,
    ViewCallbacks by referencePageDetailsTabPreselectionCoordinator,
    ResultListener by wordAddedHandler,
    DictionaryAnalytics by referencePageAnalyticsInteractor {

    private var detailsTabJob: Job? = null

    // GDPR applies only when the stored value is exactly 1; any other value, including unset,
    // counts as not applying.
    val gdprApplies: Boolean = adsStorageManager.getGdprApplies() == 1
    val tcString = adsStorageManager.getTcString()
    val adsState = adsManager.getAdsState()
    private val isPremiumState = MutableStateFlow(premiumStateAccessor.isPremium())
    val isConnected = internetConnectionDetectionController.isConnected()
    // Shuffled once per ViewModel, so the order stays the same for as long as this ViewModel
    // lives.
    val shuffledEnglishSuggestions = SuggestedSearches.getEnglishSuggestions().shuffled(Random).toImmutableList()
    val shuffledSpanishSuggestions = SuggestedSearches.getSpanishSuggestions().shuffled(Random).toImmutableList()
    private val isRandomWord = ReferencePageRouteArgs.isRandomWord(savedStateHandle)
    private val isFromRalteTo = ReferencePageRouteArgs.isFromRalteTo(savedStateHandle)
    private val isFromNotification = ReferencePageRouteArgs.isFromNotification(savedStateHandle)
    val submissionId = ReferencePageRouteArgs.getSubmissionId(savedStateHandle)
    val submissionType = ReferencePageRouteArgs.getSubmissionType(savedStateHandle)
    private val navigationEventsFlow = MutableSharedFlow<NavigationEvent>()
    private val notificationsPromptDismissedState =
        MutableStateFlow(notificationsPreferences.isNotificationsPromptDismissed())
    private val selectedDetailsTabState = MutableStateFlow(DetailsTab.Dictionary)
    private val selectedLanguagePageState = MutableStateFlow<LanguageSelection?>(null)
    private val showConjugationsTogetherState = MutableStateFlow<Boolean?>(null)
    private val pageDataState = MutableStateFlow<ReferencePageData?>(null)
    val isPageDataLoaded: Flow<Boolean> = pageDataState.map { it != null }
    private val collapsedConjugations = dictionaryStorageManager.getCollapsedConjugations()
    private val suggestedContentState = MutableStateFlow<SuggestedContentData?>(null)
    private val pronunciationModalItemsState = MutableStateFlow<ImmutableList<Pronunciation>?>(null)
    private val englishRegion = dictionaryStorageManager.getEnglishRegion()
    private val spanishRegion = dictionaryStorageManager.getSpanishRegion()
    private val spellingType = dictionaryStorageManager.getSpellingType()

    val pronunciationModalState: StateFlow<PronunciationModalState> = combine(
        pronunciationModalItemsState,
        englishRegion,
        spanishRegion,
        spellingType,
    ) { items, enRegion, esRegion, type ->
        PronunciationModalState(items, enRegion, esRegion, type)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), PronunciationModalState())

    @Suppress("UNCHECKED_CAST")
    val uiState: StateFlow<ReferencePageUiState?> = combine(
        pageDataState,
        collapsedConjugations,
        suggestedContentState,
        referencePageExamplesHelper.getExamplesUiStates(),
        referencePagePhrasesHelper.getPhrasesUiStates(),
        referencePageRalteToHelper.getRalteTo(),
        selectedDetailsTabState,
        selectedLanguagePageState,
        showConjugationsTogetherState,
    ) { values ->
        buildUiState(
            values[0] as ReferencePageData?,
            values[1] as Set<String>,
            values[2] as SuggestedContentData?,
            values[3] as LanguagePagesExamplesUiState,
            values[4] as PhrasesUiState,
            values[5] as RalteTo?,
            values[6] as DetailsTab,
            values[7] as LanguageSelection?,
            values[8] as Boolean?,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    // Emits true only on the second page opening, for non-premium users outside the word of the day,
    // when more than four days have passed since the stored date.
    val shouldShowPrompt: SharedFlow<Boolean> = combine(
        dictionaryStorageManager.getReferencePageOpenCount(),
        dictionaryStorageManager.getFirstOpenDate(),
        isPremiumState,
        uiState,
    ) { openCount, firstOpenDate, isPremium, state ->
        val isRalteTo = state != null && state.isRalteTo || isFromRalteTo
        // openCount is the stored count before this opening's increment, so only a stored value of
        // 1 passes; any other count returns false without reading the date.
        if (isPremium || isRalteTo || openCount + 1 != 2) {
            return@combine false
        }
        val now = dateTimeProvider.now()
        val parsedDate = dateTimeProvider.parse("yyyy-MM-dd", firstOpenDate)
        // A missing or unparseable first-open date falls back to now, which gives 0 days and so
        // never shows the prompt.
        val startDate = parsedDate ?: now
        // abs counts a stored date in the future the same as one in the past. The conversion
        // truncates, so 4 days and 23 hours gives 4 and fails the check below, while 5 days
        // passes.
        val days = TimeUnit.DAYS.convert(abs(now.time - startDate.time), TimeUnit.MILLISECONDS)
        // The delay only runs on the path that can return true, so every such emission is held
        // back by one second.
        delay(1000L)
        days > 4L
    }.shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    val notificationsPromptDismissed: StateFlow<Boolean>
        get() = notificationsPromptDismissedState

    val navigationEvents: SharedFlow<NavigationEvent>
        get() = navigationEventsFlow.asSharedFlow()

    val isPremium: StateFlow<Boolean>
        get() = isPremiumState.asStateFlow()

    init {
        searchSuggestionsHandler.setCoroutineScope(viewModelScope)
        val navQuery = getNavQuery()
        searchSuggestionsHandler.setSearchQuery(navQuery ?: "")
        // The word of the day finishes loading before the page data request starts, because both
        // run in this one coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            referencePageRalteToHelper.loadRalteTo()
            loadReferencePageData()
        }
    }

    private fun openPronunciationRenviLia(isEnToEs: Boolean, source: PronunciationGroup, args: TranslationArgs) {
        viewModelScope.launch {
            // With no pronunciations for this group, nothing is shown and no navigation happens.
            val pronunciations = getPronunciations(pageDataState, isEnToEs, source)
                ?.toImmutableList() ?: return@launch
            // The modal items are set before the navigation event so the modal finds them when it
            // opens.
            pronunciationModalItemsState.update { pronunciations }
            navigationEventsFlow.emit(NavigationEvent.NavigateToPronunciationRenviLia(args))
        }
    }

    private fun updateSelectedLanguagePage(referencePageData: ReferencePageData) {
        selectedLanguagePageState.update {
            if (referencePageData.isEnToEsSelected) {
                LanguageSelection.EnglishToSpanish
            } else {
                LanguageSelection.SpanishToEnglish
            }
        }
    }

    private fun loadPronunciationVideos(
        pronunciationsListItems: List<Pronunciation>?,
        existingVideos: List<String> = emptyList(),
    ) {
        // A null or empty list returns without calling setPronunciationsVideosDetails. A non-empty
        // list whose ids are all in existingVideos still makes the call, with an empty list.
        if (pronunciationsListItems.isNullOrEmpty()) {
            return
        }
        val videosDetails = pronunciationsListItems.flatMap { pronunciation ->
            pronunciation.videoIds?.mapNotNull { videoId ->
                if (!existingVideos.contains(videoId)) {
                    PronunciationVideoDetails(videoId, pronunciation.id)
                } else {
                    null
                }
            } ?: emptyList()
        }
        setPronunciationsVideosDetails(videosDetails)
    }

    private fun updateSelectedDetailsTab(referencePageData: ReferencePageData, isConnected: Boolean) {
        // Each language direction has its own available tabs; the preselected tab is only kept if
        // it is available for the direction currently selected, otherwise Dictionary is used.
        val enToEsTabs = getAvailableDetailsTabs(referencePageData, true, isConnected)
        val esToEnTabs = getAvailableDetailsTabs(referencePageData, false, isConnected)
        selectedDetailsTabState.update {
            if (referencePageData.isEnToEsSelected) {
                if (enToEsTabs.contains(preselectedDetailsTab)) preselectedDetailsTab else DetailsTab.Dictionary
            } else {
                if (esToEnTabs.contains(preselectedDetailsTab)) preselectedDetailsTab else DetailsTab.Dictionary
            }
        }
        // A Phrases preselection made while online is kept as is; in every other case the
        // preselection becomes the tab actually chosen above, for example Dictionary after a
        // fallback.
        if (preselectedDetailsTab == DetailsTab.Phrases && isConnected) {
            return
        }
        preselectedDetailsTab = selectedDetailsTabState.value
    }

    private fun buildUiState(
        referencePageData: ReferencePageData?,
        collapsedConjugationsSet: Set<String>,
        conjugationPageSuggestedContent: SuggestedContentData?,
        languagePagesExamplesUiStates: LanguagePagesExamplesUiState,
        languagePagesPhrasesUiStates: PhrasesUiState,
        ralteTo: RalteTo?,
        selectedLanguagePagesDetails: DetailsTab,
        selectedLanguagePage: LanguageSelection?,
        showLargeUiItems: Boolean?,
    ): ReferencePageUiState? {
        // The UI state stays null until page data has loaded and setShowConjugationsTogether has
        // been called, because showConjugationsTogetherState starts as null.
        if (referencePageData == null || showLargeUiItems == null) {
            return null
        }
        val isSpanishUi = uiLanguageAccessor.getUiLanguage() == Language.ES
        val enToEsDetails = buildLanguageUiDetails(
            referencePageData, true, isSpanishUi, showLargeUiItems, collapsedConjugationsSet,
            languagePagesExamplesUiStates.enToEs, languagePagesPhrasesUiStates.enToEs,
        )
        val esToEnDetails = buildLanguageUiDetails(
            referencePageData, false, isSpanishUi, showLargeUiItems, collapsedConjugationsSet,
            languagePagesExamplesUiStates.esToEn, languagePagesPhrasesUiStates.esToEn,
        )
        val ralteToWord = ralteTo?.word?.let { normalizeWord(it) }
        return ReferencePageUiState(
            enToEsDetails,
            esToEnDetails,
            conjugationPageSuggestedContent,
            referencePageData.footerData,
            buildRalteToTile(ralteTo),
            containsWord(enToEsDetails, ralteToWord) || containsWord(esToEnDetails, ralteToWord) ||
                isFromRalteTo,
            selectedLanguagePage,
            selectedLanguagePagesDetails,
        )
    }

    private fun loadSuggestedContent() {
        val referencePageData = pageDataState.value ?: return
        viewModelScope.launch {
            suggestedContentState.value = suggestedContentHandler.getSuggestedContent(referencePageData)
        }
    }

    private fun loadExamplesIfConnected(isEnToEs: Boolean) {
        if (!isConnected.value) {
            return
        }
        viewModelScope.launch {
            val data = pageDataState.value ?: return@launch
            val query = getSearchQueryFor(data, isEnToEs, getSearchQuery().value) ?: return@launch
            referencePageExamplesHelper.loadExamples(query, isEnToEs)
        }
    }

    private suspend fun getRegion(isSpanish: Boolean): Region {
        if (isSpanish) {
            return spanishRegion.first()
        }
        return englishRegion.first()
    }

    private fun buildRalteToTile(ralteTo: RalteTo?): WordOfTheDayTile? {
        if (ralteTo == null) {
            return null
        }
        val word = ralteTo.word
        val date = dateTimeProvider.format(
            ralteTo.publishedAt,
            if (uiLanguageAccessor.getUiLanguage() == Language.EN) "MMM dd" else "dd MMM",
            dateTimeProvider.getLocale(),
        )
        return WordOfTheDayTile(2131231286, 2131952501, TileLabel.Text("$date - $word"))
    }

    private fun onDetailsTabSelected(selectedPageDetailsTab: DetailsTab) {
        viewModelScope.launch {
            selectedDetailsTabState.value = selectedPageDetailsTab
        }
    }

    private suspend fun loadReferencePageData() {
        val query = if (isRandomWord) {
            // A null random word becomes an empty query and is still passed on to the tracking and
            // lookup below.
            getRandomWord.execute() ?: ""
        } else {
            getNavQuery() ?: ""
        }
        if (isRandomWord) {
            trackRandomWord(query)
        }
        setSearchQuery(query)
        firebaseLoggingHandler.log("getReferencePageData Start")
        // The premium flag is read once here, so a later change in premium state does not reload
        // the page.
        val referencePageData = getReferencePageData.execute(query, isFromNotification, isPremium.value)
        if (referencePageData == null) {
            firebaseLoggingHandler.log("getReferencePageData null")
            withContext(Dispatchers.Main) {
                // navigationEventsFlow has no replay or buffer, so an event emitted while nothing
                // collects is dropped.
                navigationEventsFlow.emit(NavigationEvent.NavigateToSylaVikEvent)
            }
            return
        }
        firebaseLoggingHandler.log("getReferencePageData Success")
        // The nav query is captured before it is cleared on the next line, because the submission
        // tracking below needs it.
        val navQuery = getNavQuery()
        setInitialQuery(navQuery)
        setNavQuery(null)
        if (!submissionType.isNullOrEmpty() && !submissionId.isNullOrEmpty()) {
            if (navQuery == null) {
                return
            }
            val result = referencePageData.enToEs?.headword?.word
                ?: referencePageData.esToEn?.headword?.word
                ?: return
            val isQueryEnglish = getIsPhraseInEnglish.execute(navQuery)
            trackQuerySubmitted(navQuery, isQueryEnglish, result, submissionType, submissionId)
        }
        // The details tab and language page are set before the page data is published, so the
        // first non-null uiState already carries both.
        updateSelectedDetailsTab(referencePageData, isConnected.value)
        updateSelectedLanguagePage(referencePageData)
        pageDataState.update { referencePageData }
        // This reads pageDataState.value, so it must run after the update above or it returns
        // without loading.
        loadSuggestedContent()
        withContext(Dispatchers.Main) {
            // Switches back to the main dispatcher because this reads the media player, which is
            // touched from the main thread rather than from the IO dispatcher this load runs on.
            preloadPronunciationVideos()
        }
    }

    private fun isVocabularyUnavailable(): Boolean {
        // Vocabulary lists are unavailable when the learning language matches the app flavor, for
        // example learning "es" in the Spanish flavor.
        return learningLanguageAccessor.getLearningLanguage() == "es" && buildConfigAccessor.isSpanishFlavor() ||
            learningLanguageAccessor.getLearningLanguage() == "en" && buildConfigAccessor.isEnglishFlavor()
    }

    fun preselectPronunciationTab(isEnToEs: Boolean) {
        val state = uiState.value ?: return
        if (state.selectedDetailsTab == DetailsTab.Pronunciation) {
            return
        }
        // An index of -1 means the chosen page has no pronunciation tab, so nothing is selected.
        if (getPronunciationTabIndex(state, isEnToEs) != -1) {
            selectPageDetailsTab(DetailsTab.Pronunciation, isEnToEs, true)
        }
    }

    fun trackReferencePageViewed() {
        firebaseLoggingHandler.log("Page Viewed: referencePage")
    }

    fun trackSearchSuggestionsViewed() {
        firebaseLoggingHandler.log("Page Viewed: searchSuggestions")
    }

    fun setUpPronunciationLoadListeners() {
        setOnMediaItemLoadCompleteListener { pronunciationMediaItemId: String ->
            val pronunciation = pageDataState.value?.let { findPronunciation(it, pronunciationMediaItemId) }
            // The status check stops a repeated callback from re-marking a pronunciation. Both
            // directions are marked because the same media item id can belong to either page, and
            // the modal is only touched while it holds items.
            if (pronunciation != null && pronunciation.loadStatus != LoadStatus.Ready) {
                markPronunciationReady(pageDataState, pronunciation, true)
                markPronunciationReady(pageDataState, pronunciation, false)
                if (!pronunciationModalItemsState.value.isNullOrEmpty()) {
                    markModalPronunciationReady(pronunciationModalItemsState, pronunciation)
                }
            }
        }
        setOnMediaItemLoadFailedListener { pronunciationMediaItemId: String ->
            val pronunciation = pageDataState.value?.let { findPronunciation(it, pronunciationMediaItemId) }
            if (pronunciation != null && pronunciation.loadStatus != LoadStatus.Failed) {
                markPronunciationFailed(pageDataState, pronunciation, true)
                markPronunciationFailed(pageDataState, pronunciation, false)
                if (!pronunciationModalItemsState.value.isNullOrEmpty()) {
                    markModalPronunciationFailed(pronunciationModalItemsState, pronunciation)
                }
            }
        }
    }

    // Loads the videos of both language pages, skipping Spanish videos already queued for the English page.
    fun preloadPronunciationVideos() {
        val currentPlayer = player
        // Preloading only happens when a player exists and holds no media items yet, so a later
        // call does not queue the same videos again.
        if (currentPlayer != null && currentPlayer.mediaItemCount <= 0) {
            val videoIds = mutableListOf<String>()
            val enToEsPronunciations = pageDataState.value?.enToEs?.pronunciations
            if (enToEsPronunciations != null) {
                loadPronunciationVideos(enToEsPronunciations.headwordPronunciations)
                loadPronunciationVideos(enToEsPronunciations.quickdef1Pronunciations)
                loadPronunciationVideos(enToEsPronunciations.quickdef2Pronunciations)
                val allPronunciations = enToEsPronunciations.headwordPronunciations +
                    enToEsPronunciations.quickdef1Pronunciations +
                    (enToEsPronunciations.quickdef2Pronunciations ?: emptyList())
                // Collects every video id from the English-to-Spanish page so the
                // Spanish-to-English loads below skip ids already queued.
                videoIds.addAll(allPronunciations.flatMap { it.videoIds ?: emptyList() })
            }
            val esToEnPronunciations = pageDataState.value?.esToEn?.pronunciations
            if (esToEnPronunciations != null) {
                loadPronunciationVideos(esToEnPronunciations.headwordPronunciations, videoIds)
                loadPronunciationVideos(esToEnPronunciations.quickdef1Pronunciations, videoIds)
                loadPronunciationVideos(esToEnPronunciations.quickdef2Pronunciations, videoIds)
            }
        }
    }

    fun setShowConjugationsTogether(showConjugationsTogether: Boolean) {
        showConjugationsTogetherState.update { showConjugationsTogether }
    }

    fun startAuthenticationFlow(context: Context, isFromZenveRex: Boolean) {
        authenticationFlowStateHandler.start(false, false, true, context, isFromZenveRex)
    }

    fun dismissNotificationsPrompt() {
        notificationsPreferences.setNotificationsPromptDismissed(true)
        // Persists the dismissal first, then mirrors it in the in-memory state.
        notificationsPromptDismissedState.update { true }
    }

    fun setConjugationTenseCollapsed(tenseId: String, isCollapsed: Boolean) {
        viewModelScope.launch {
            // Reads the persisted set at call time and copies it into a mutable set, so the other
            // tenses stay as stored and only this id changes.
            val collapsedTenses = dictionaryStorageManager.getCollapsedConjugations().first().toMutableSet()
            if (isCollapsed) {
                collapsedTenses.add(tenseId)
            } else {
                collapsedTenses.remove(tenseId)
            }
            dictionaryStorageManager.setCollapsedConjugations(collapsedTenses)
        }
    }

    fun toggleExampleExpanded(id: String, isEnToEsPage: Boolean) {
        referencePageExamplesHelper.toggleExampleExpanded(id, isEnToEsPage)
    }

    fun setPronunciationRegion(isSpanish: Boolean, region: Region) {
        viewModelScope.launch {
            dictionaryStorageManager.setRegion(isSpanish, region)
        }
    }

    fun setSpellingType(type: SpellingType) {
        viewModelScope.launch {
            dictionaryStorageManager.setSpellingType(type)
        }
    }

    fun loadPhrasesIfConnected(isEnToEs: Boolean) {
        if (!isConnected.value) {
            return
        }
        viewModelScope.launch {
            val data = pageDataState.value ?: return@launch
            val query = getSearchQueryFor(data, isEnToEs, getSearchQuery().value) ?: return@launch
            referencePagePhrasesHelper.loadPhrases(query, isEnToEs)
        }
    }

    fun getRalteToTitle() = referencePageRalteToHelper.getRalteToTitle()

    fun isSpanishFlavor() = buildConfigAccessor.isSpanishFlavor()

    fun isLearningSpanish() = learningLanguageAccessor.getLearningLanguage() == "es"

    fun isUserLoggedIn() = userStorageManager.isUserLoggedIn()

    fun isRemoteConfigEnabled() = firebaseConfig.isEnabled()

    fun hasUserAccount() = userStorageManager.isUserLoggedIn()

    fun openVocabularyList(id: Int, name: String) {
        if (isVocabularyUnavailable()) {
            return
        }
        // Locale.ROOT keeps lowercasing independent of the device locale. For example, id 12 and
        // name "Chef's Knife" give the path "12/chefs-knife".
        val lowercaseName = name.lowercase(Locale.ROOT)
        val slug = lowercaseName.replace(" ", "-").replace("'", "")
        val url = UrlConstants.getVocabularyBaseUrl() + "/" + id + "/" + slug
        webViewDestinationsNavController.navigate(WebViewDestination.Vocabulary, url, true, WebViewTransitions.getDefault())
    }

    fun onLanguagePageSelected(selectedTabIndex: Int) {
        val state = uiState.value ?: return
        val selectedDetailsTab = state.selectedDetailsTab ?: return
        // Records the tab shown on the page being left, so it can be reapplied as the preselection
        // on the other page.
        preselectedDetailsTab = selectedDetailsTab
        pausePronunciation()
        stopAudio()
        // Index 0 is the English-to-Spanish page; any other index selects Spanish-to-English.
        val selectedPage = if (selectedTabIndex == 0) {
            LanguageSelection.EnglishToSpanish
        } else {
            LanguageSelection.SpanishToEnglish
        }
        selectedLanguagePageState.update { selectedPage }
    }

    fun selectPageDetailsTab(
        selectedPageDetailsTab: DetailsTab,
        isEnToEs: Boolean,
        shouldSetForPreselection: Boolean,
    ) {
        // Examples start loading before the tab switch; offline this does nothing.
        if (selectedPageDetailsTab == DetailsTab.Example) {
            loadExamplesIfConnected(isEnToEs)
        }
        pausePronunciation()
        stopAudio()
        onDetailsTabSelected(selectedPageDetailsTab)
        val state = uiState.value ?: return
        val headword = if (isEnToEs) {
            state.enToEsDetails?.headword
        } else {
            state.esToEnDetails?.headword
        }
        val availableTabs = getUiDetailsTabs(state, isEnToEs)
        // This fallback only affects what is stored for preselection; selectedDetailsTabState was
        // already set to the requested tab above.
        val tabToSelect = if (containsDetailsTab(availableTabs, selectedPageDetailsTab)) {
            selectedPageDetailsTab
        } else {
            DetailsTab.Dictionary
        }
        // Only the latest selection may write the preselection, so a job still pending from an
        // earlier call is cancelled first.
        detailsTabJob?.cancel()
        detailsTabJob = viewModelScope.launch(Dispatchers.IO) {
            // The preselection is only recorded when the caller asks for it and the chosen
            // direction has a headword.
            if (shouldSetForPreselection && headword != null) {
                preselectedDetailsTab = tabToSelect
            }
        }
    }

    fun onAudioClicked(audioData: AudioData, isPlaying: Boolean, showPlayer: Boolean) {
        pausePronunciation()
        // A playing clip is only stopped. Otherwise the player opens when showPlayer is set, and
        // the audio plays directly when it is not.
        if (isPlaying) {
            stopAudio()
        } else if (showPlayer) {
            openAudioPlayer(audioData)
        } else if (!showPlayer) {
            playAudio(audioData, false)
        }
    }

    fun incrementReferencePageOpenCount() {
        viewModelScope.launch {
            dictionaryStorageManager.incrementReferencePageOpenCount()
        }
    }

    fun closePronunciationModal() {
        // Clearing the items to null also stops the load listeners from updating the modal after
        // it closes.
        pronunciationModalItemsState.update { null }
        pausePronunciation()
        stopAudio()
    }

    fun setDialogOpened(isOpened: Boolean) {
        searchDialogHandler.setDialogOpened(isOpened)
    }

    fun onPronunciationClicked(source: PronunciationGroup, word: String, isEnToEs: Boolean, isSpanish: Boolean) {
        pausePronunciation()
        stopAudio()
        // When this group has pronunciations the modal player opens; otherwise the word falls back
        // to the plain audio player, using the region stored for that language.
        if (!getPronunciations(pageDataState, isEnToEs, source).isNullOrEmpty()) {
            val args = TranslationArgs(
                word,
                isSpanish,
                isEnToEs,
                source == PronunciationGroup.Headword,
                source.toHeadwordSection().name,
            )
            openPronunciationRenviLia(isEnToEs, source, args)
        } else {
            viewModelScope.launch {
                // Uses the region stored at the time of the click, read from the first value of
                // the flow.
                val region = getRegion(isSpanish)
                openAudioPlayer(AudioData(word, isSpanish, false, source.toHeadwordSection(), region))
            }
        }
    }

    fun onPossibleResultAudioClicked(
        translation: String,
        isSpanish: Boolean,
        identifier: String,
        isPlaying: Boolean,
        showPlayer: Boolean,
    ) {
        viewModelScope.launch {
            val region = getRegion(isSpanish)
            val audioData = AudioData(
                translation,
                isSpanish,
                false,
                AudioSource.PossibleResult,
                region,
                identifier = identifier,
            )
            onAudioClicked(audioData, isPlaying, showPlayer)
        }
    }

    fun refreshNotificationsPromptState() {
        notificationsPromptDismissedState.update { notificationsPreferences.isNotificationsPromptDismissed() }
    }

    sealed interface NavigationEvent {
        data object NavigateToSylaVikEvent : NavigationEvent

        data class NavigateToPronunciationRenviLia(val args: TranslationArgs) : NavigationEvent
    }
}
