/*
 * Drives the dictionary reference page. On creation it takes either the navigation query or a
 * looked-up random word, fetches the page data on the IO dispatcher and stores it in
 * pageDataState. That state is combined with collapsed conjugations, suggested content, examples,
 * phrases, the word-of-the-day entry, the selected tab, the selected page and a layout flag to
 * produce uiState. Many interfaces are satisfied by delegation to constructor objects, so calls
 * such as pausePlayback, stopAndClear, getPlayer, addVideos, getNavQuery and the callback property
 * resolve to those delegates. One-shot navigation goes out as NavigationEvent values through a
 * SharedFlow, and the results of pronunciation video loads are written back into both the page
 * data and the open modal list.
 */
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
import app.bottomnavigation.NavTab
import app.navigation.HomeRoute
import evrenor.LanguageDetailsTab as DetailsTab
import app.settings.DictionaryStorageManager
import examples.viewmodel.ExamplesRepository
import examples.viewmodel.LanguagePagesExamplesUiStates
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
import languagepage.SelectedLanguagePage as LanguageSelection
import pronunciation.PronunciationStatus as LoadStatus
import logging.FirebaseLoggingHandler
import imagecrop.SharedFactory
import navargs.LordaVoArgs.Companion.getIsFromRalteToScreen
import navargs.LordaVoArgs.Companion.getIsRandomWord
import navargs.LordaVoArgs.Companion.getLordaVoSubmissionId
import navargs.LordaVoArgs.Companion.getLordaVoSubmissionType
import navargs.LordaVoArgs.Companion.getShouldSkipPossibleResults
import referencepage.ReferencePageNavQueryHandler
import notifications.NotificationsPreferences
import app.phrases2.PhrasesRepository
import app.phrases2.LanguagePagesPhrasesUiStates
import app.phrases2.PhrasesState
import premium.PremiumStateAccessor
import app.pronunciation3.Pronunciation
import app.pronunciation3.Region
import app.pronunciation3.SpellingType
import pronunciationmodal.PronunciationModalState
import renvilia.TranslationArgs
import pronunciation.player.AudioPlaybackController
import pronunciation.player.PronunciationGroup
import pronunciation.player.PronunciationVideoDetails
import pronunciation.player.toHeadwordSection
import app.pronunciation4.advancePronunciation
import app.pronunciation4.advancePronunciationInState
import app.pronunciation4.buildUiState as buildLanguageUiDetails
import app.pronunciation4.findPronunciation
import app.pronunciation4.getAvailableTabs
import app.pronunciation4.getDisplayQuery
import app.pronunciation4.getPronunciations
import app.pronunciation4.getTabEntries
import app.pronunciation4.hasTab
import app.pronunciation4.isHeadword
import app.pronunciation4.markPronunciationFailed
import app.pronunciation4.markPronunciationFailedInState
import searchdialog.SearchDialogHandler
import search.suggestions.SearchSuggestions
import search.suggestions.searchQuery
import spanish.vocabulary.LearningLanguageTracker
import app.phrases.PhraseBank
import feature.referencepage.ViewCallbacks
import util.normalizeWord
import app.pronunciation4.pronunciationTabIndex
import app.dictionary.model.ReferencePageUiState
import app.dictionary.model.SuggestedContentData
import app.dictionary.model.DictionaryAuxiliaryTileData as WordOfTheDayTile
import analytics2.AppUrls
import app.search.ReferencePageDataSource
import app.search.WordLookup
import app.session.UserStorageManager
import webview.navigation.WebViewNavigator
import app.ralteto.data.RalteToRepository
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.random.Random

/**
 * Constructor parameters without val are used only while the object is built, either to seed
 * fields or as delegates. Each "by" clause forwards that interface's members to the given object
 * unless the member is overridden in this class.
 */
class ReferencePageViewModel(
    private val referencePageExamplesHelper: ExamplesRepository,
    private val referencePagePhrasesHelper: PhrasesRepository,
    private val referencePageRalteToHelper: RalteToRepository,
    private val searchSuggestionsHandler: SearchSuggestions,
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
    private val pronunciationPlayerCoordinator: AudioPlaybackController,
    private val webViewDestinationsNavController: WebViewNavigator,
    private val referencePageAnalyticsInteractor: DictionaryAnalytics,
    private val audioPlayerControlsManager: AudioPlayerAnalytics,
    referencePageNavQueryHandler: ReferencePageNavQueryHandler,
    internetConnectionDetectionController: InternetConnectionDetectionController,
    premiumStateAccessor: PremiumStateAccessor,
    adsManager: AdsVisibilityViewModel,
    adsStorageManager: AdsGdprPreferences,
    savedStateHandle: SavedStateHandle,
    marketingSearchDialogEventHandler: SharedFactory,
    referencePageDetailsTabPreselectionCoordinator: ViewCallbacks,
    wordAddedHandler: ResultListener,
) : ViewModel(),
    AudioPlayerAnalytics by audioPlayerControlsManager,
    SearchSuggestions by searchSuggestionsHandler,
    ReferencePageNavQueryHandler by referencePageNavQueryHandler,
    SharedFactory by marketingSearchDialogEventHandler,
    AudioPlaybackController by pronunciationPlayerCoordinator,
    ViewCallbacks by referencePageDetailsTabPreselectionCoordinator,
    ResultListener by wordAddedHandler,
    DictionaryAnalytics by referencePageAnalyticsInteractor {

    // Both the search box and the analytics take the query.
    override fun setSearchQuery(searchQuery: String?) {
        // loadReferencePageData calls this override, so the loaded query reaches both the
        // suggestions handler and the analytics delegate. After a successful load, the analytics
        // delegate is also sent the navigation query on its own.
        searchSuggestionsHandler.setSearchQuery(searchQuery)
        referencePageAnalyticsInteractor.setSearchQuery(searchQuery)
    }

    // A single call releases both the audio analytics delegate and the playback controller, in
    // that order.
    override fun release() {
        audioPlayerControlsManager.release()
        pronunciationPlayerCoordinator.release()
    }

    // Holds the most recent preselection job started by selectPageDetailsTab. It is cancelled
    // before a new job starts, so an older write to callback cannot land after a newer one.
    private var detailsTabJob: Job? = null

    // Only a stored value of exactly 1 counts as GDPR applying. It is read once at construction,
    // so later changes to the stored flag are not seen by this instance.
    val gdprApplies: Boolean = adsStorageManager.hasGDPR == 1
    val tcString = adsStorageManager.gdprString
    val adsState = adsManager.shouldShowAds
    // Seeded once from the accessor and never written again in this class, so it reflects the
    // premium status at creation time. That includes the flag passed to getReferencePageData.
    private val isPremiumState = MutableStateFlow(premiumStateAccessor.isPremium())
    // loadExamplesIfConnected and loadPhrasesIfConnected read its current value and do nothing
    // while offline. updateSelectedDetailsTab also receives it to decide which tabs are available.
    val isConnected = internetConnectionDetectionController.isConnected()
    // Shuffled once per ViewModel, so the same group of phrases (PhraseBank holds groups) stays for
    // as long as this ViewModel lives.
    @Suppress("UNCHECKED_CAST")
    val shuffledEnglishSuggestions =
        (PhraseBank.INSTANCE.englishPhrases.shuffled(Random).first() as List<String>).toImmutableList()
    // For both suggestion lists, each element of the phrase bank is treated as a list of strings,
    // and shuffled(Random).first() picks one of those groups at random. first() throws
    // NoSuchElementException if the bank holds no groups.
    @Suppress("UNCHECKED_CAST")
    val shuffledSpanishSuggestions =
        (PhraseBank.INSTANCE.spanishPhrases.shuffled(Random).first() as List<String>).toImmutableList()
    // When true, loadReferencePageData looks up a word through getRandomWord instead of using the
    // navigation query, and it reports that word through trackRandomWord.
    private val isRandomWord = savedStateHandle.getIsRandomWord()
    // Forces the word-of-the-day treatment in two places: the prompt check in shouldShowPrompt and
    // the headword flag built in buildUiState.
    private val isFromRalteTo = savedStateHandle.getIsFromRalteToScreen()
    // Read from the skip-possible-results navigation argument and passed as the second argument of
    // getReferencePageData.
    private val isFromNotification = savedStateHandle.getShouldSkipPossibleResults()
    // Submission tracking in loadReferencePageData runs only when both submissionId and
    // submissionType are non-empty and a navigation query exists.
    val submissionId = savedStateHandle.getLordaVoSubmissionId()
    val submissionType = savedStateHandle.getLordaVoSubmissionType()
    // Has no replay and no extra buffer. emit returns at once and the event is lost when nobody is
    // collecting, and it suspends until every active collector has received the event.
    private val navigationEventsFlow = MutableSharedFlow<NavigationEvent>()
    // Seeded from preferences. dismissNotificationsPrompt sets it to true, and
    // refreshNotificationsPromptState reloads it from preferences.
    private val notificationsPromptDismissedState =
        MutableStateFlow(notificationsPreferences.isNotificationsPromptDismissed())
    // Starts on Dictionary. updateSelectedDetailsTab replaces it with the preselected tab once the
    // page data has loaded, and the tab selection methods change it afterwards.
    private val selectedDetailsTabState = MutableStateFlow(DetailsTab.Dictionary)
    // Stays null until the page data loads. buildUiState passes it through unchanged, so the UI
    // has no selected page until then.
    private val selectedLanguagePageState = MutableStateFlow<LanguageSelection?>(null)
    // While this is null, buildUiState returns null. uiState therefore stays null until
    // setShowConjugationsTogether has been called at least once.
    private val showConjugationsTogetherState = MutableStateFlow<Boolean?>(null)
    // A null value means the page is still loading, as seen by isPageDataLoaded and isLoadingFlow.
    // loadReferencePageData sets it, and the pronunciation listeners pass it to helpers that
    // update pronunciation load states.
    private val pageDataState = MutableStateFlow<ReferencePageData?>(null)
    val isPageDataLoaded: Flow<Boolean> = pageDataState.map { it != null }
    // A flow of collapsed tense ids, cast to Set<String> inside uiState.
    // setConjugationTenseCollapsed writes the set back through the storage manager, and the new
    // set then flows into uiState.
    private val collapsedConjugations = dictionaryStorageManager.collapsedConjugations
    private val suggestedContentState = MutableStateFlow<SuggestedContentData?>(null)
    // Null when the pronunciation modal is closed. openPronunciationRenviLia fills it,
    // closePronunciationModal clears it, and the load listeners touch it only when it is
    // non-empty.
    private val pronunciationModalItemsState = MutableStateFlow<ImmutableList<Pronunciation>?>(null)
    private val englishRegion = dictionaryStorageManager.enPronunciationRegion
    private val spanishRegion = dictionaryStorageManager.esPronunciationRegion
    private val spellingType = dictionaryStorageManager.spellingType

    // WhileSubscribed(5000L) keeps the four upstream flows collected for five seconds after the
    // last subscriber leaves. Before the first combined value arrives, subscribers see a default
    // PronunciationModalState().
    val pronunciationModalState: StateFlow<PronunciationModalState> = combine(
        pronunciationModalItemsState,
        englishRegion,
        spanishRegion,
        spellingType,
    ) { items, enRegion, esRegion, type ->
        PronunciationModalState(items, enRegion, esRegion, type)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), PronunciationModalState())

    // Nine flows exceed the typed combine overloads, so the array form is used and each value is
    // cast by its position. The order of the flows must match the indices: for example, values[6]
    // is selectedDetailsTabState. Nothing is emitted until every source has produced a first
    // value, and the initial value is null.
    @Suppress("UNCHECKED_CAST")
    val uiState: StateFlow<ReferencePageUiState?> = combine(
        pageDataState,
        collapsedConjugations,
        suggestedContentState,
        referencePageExamplesHelper.state,
        referencePagePhrasesHelper.uiState,
        referencePageRalteToHelper.getRalteTo(),
        selectedDetailsTabState,
        selectedLanguagePageState,
        showConjugationsTogetherState,
    ) { values ->
        buildUiState(
            values[0] as ReferencePageData?,
            values[1] as Set<String>,
            values[2] as SuggestedContentData?,
            values[3] as LanguagePagesExamplesUiStates,
            values[4] as LanguagePagesPhrasesUiStates,
            values[5] as RalteTo?,
            values[6] as DetailsTab,
            values[7] as LanguageSelection?,
            values[8] as Boolean?,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    // Emits true only on the second page opening, for non-premium users outside the word of the day,
    // when more than four days have passed since the stored date.
    val shouldShowPrompt: SharedFlow<Boolean> = combine(
        dictionaryStorageManager.referenceSessionViewsCount,
        dictionaryStorageManager.premiumMarketingLastShownDate,
        isPremiumState,
        uiState,
    ) { openCount, firstOpenDate, isPremium, state ->
        val isRalteTo = state != null && state.isRalteToEntry || isFromRalteTo
        // Because && binds tighter than ||, isRalteTo is true when the state is a word-of-the-day
        // entry or when the page was opened from that screen. The count check adds one to the
        // stored count: a stored 1 gives 2 and continues, while 0 or 3 return false at once.
        if (isPremium || isRalteTo || openCount + 1 != 2) {
            return@combine false
        }
        // Any change in an input flow, including every uiState change, runs this date check again.
        val now = dateTimeProvider.now()
        // A missing or unparseable date falls back to now, which gives a difference of 0 days, so
        // the result is false.
        val parsedDate = dateTimeProvider.parse("yyyy-MM-dd", firstOpenDate)
        val startDate = parsedDate ?: now
        // abs makes a stored date in the future count the same as one in the past. convert
        // truncates, so 4 days and 23 hours gives 4 and returns false.
        val days = TimeUnit.DAYS.convert(abs(now.time - startDate.time), TimeUnit.MILLISECONDS)
        // Every result that gets past the early checks is held back by one second before it is
        // emitted.
        delay(1000L)
        // Only differences of five whole days or more return true. The flow is shared eagerly with
        // no replay, so a collector that subscribes after an emission does not receive it.
        days > 4L
    }.shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    val notificationsPromptDismissed: StateFlow<Boolean>
        get() = notificationsPromptDismissedState

    // Each read wraps the same underlying flow, so all collectors see the same events.
    val navigationEvents: SharedFlow<NavigationEvent>
        get() = navigationEventsFlow.asSharedFlow()

    val isPremium: StateFlow<Boolean>
        get() = isPremiumState.asStateFlow()

    // The suggestions handler gets the ViewModel scope before it gets a query. The query is the
    // navigation query, or an empty string when there is none.
    init {
        searchSuggestionsHandler.setCoroutineScope(viewModelScope)
        val navQuery = getNavQuery()
        // This calls the handler directly rather than the override, so the analytics delegate does
        // not receive the query at this point.
        searchSuggestionsHandler.setSearchQuery(navQuery ?: "")
        // Both loads run one after the other in the same IO coroutine, so the page data fetch
        // starts only after loadRalteTo returns.
        viewModelScope.launch(Dispatchers.IO) {
            referencePageRalteToHelper.loadRalteTo()
            loadReferencePageData()
        }
    }

    // Does nothing when the page has no pronunciation list for that group. The modal items are set
    // before the event is emitted, so they are in place by the time the navigation is handled.
    private fun openPronunciationRenviLia(isEnToEs: Boolean, source: PronunciationGroup, args: TranslationArgs) {
        viewModelScope.launch {
            val pronunciations = pageDataState.getPronunciations(isEnToEs, source)
                ?.toImmutableList() ?: return@launch
            pronunciationModalItemsState.update { pronunciations }
            navigationEventsFlow.emit(NavigationEvent.NavigateToPronunciationRenviLia(args))
        }
    }

    // Picks the page from the data's isEnToEsSelected flag. onLanguagePageSelected changes it
    // later when the user switches pages.
    private fun updateSelectedLanguagePage(referencePageData: ReferencePageData) {
        selectedLanguagePageState.update {
            if (referencePageData.isEnToEsSelected) {
                LanguageSelection.EnglishToSpanish
            } else {
                LanguageSelection.SpanishToEnglish
            }
        }
    }

    // Pairs every video id of each pronunciation with that pronunciation's mediaItemId. It skips
    // ids listed in existingVideos and pronunciations whose video list is null. For example,
    // videos [a, b] with existing [b] queue only a. A null or empty input returns before addVideos
    // is called.
    private fun loadPronunciationVideos(
        pronunciationsListItems: List<Pronunciation>?,
        existingVideos: List<String> = emptyList(),
    ) {
        if (pronunciationsListItems.isNullOrEmpty()) {
            return
        }
        val videosDetails = pronunciationsListItems.flatMap { pronunciation ->
            pronunciation.videos?.mapNotNull { videoId ->
                if (!existingVideos.contains(videoId)) {
                    PronunciationVideoDetails(videoId, pronunciation.mediaItemId)
                } else {
                    null
                }
            } ?: emptyList()
        }
        addVideos(videosDetails)
    }

    // callback holds the preselected tab through the ViewCallbacks delegate. The tab is kept only
    // if the current page offers it; otherwise the state falls back to Dictionary. For example, a
    // preselected Conjugation that is missing from the English-to-Spanish tabs leaves both the
    // state and callback on Dictionary.
    private fun updateSelectedDetailsTab(referencePageData: ReferencePageData, isConnected: Boolean) {
        val enToEsTabs = referencePageData.getAvailableTabs(true, isConnected)
        val esToEnTabs = referencePageData.getAvailableTabs(false, isConnected)
        selectedDetailsTabState.update {
            if (referencePageData.isEnToEsSelected) {
                if (enToEsTabs.contains(callback)) callback else DetailsTab.Dictionary
            } else {
                if (esToEnTabs.contains(callback)) callback else DetailsTab.Dictionary
            }
        }
        // When the preselection is Phrases and the device is online, callback keeps Phrases even
        // if the state fell back to Dictionary. In every other case callback is replaced by the
        // resolved tab.
        if (callback == DetailsTab.Phrases && isConnected) {
            return
        }
        callback = selectedDetailsTabState.value
    }

    // Rebuilds both language pages whenever any combined source changes. The UI language is read
    // directly here instead of from a flow, so a change to it shows up only on the next emission.
    private fun buildUiState(
        referencePageData: ReferencePageData?,
        collapsedConjugationsSet: Set<String>,
        conjugationPageSuggestedContent: SuggestedContentData?,
        languagePagesExamplesUiStates: LanguagePagesExamplesUiStates,
        languagePagesPhrasesUiStates: LanguagePagesPhrasesUiStates,
        ralteTo: RalteTo?,
        selectedLanguagePagesDetails: DetailsTab,
        selectedLanguagePage: LanguageSelection?,
        showLargeUiItems: Boolean?,
    ): ReferencePageUiState? {
        if (referencePageData == null || showLargeUiItems == null) {
            return null
        }
        val isSpanishUi = uiLanguageAccessor.getUiLanguage() == Language.ES
        val enToEsDetails = referencePageData.buildLanguageUiDetails(
            true, isSpanishUi, showLargeUiItems, collapsedConjugationsSet,
            languagePagesExamplesUiStates.englishExamples, languagePagesPhrasesUiStates.englishPhrases,
        )
        val esToEnDetails = referencePageData.buildLanguageUiDetails(
            false, isSpanishUi, showLargeUiItems, collapsedConjugationsSet,
            languagePagesExamplesUiStates.spanishExamples, languagePagesPhrasesUiStates.spanishPhrases,
        )
        // The normalized word-of-the-day word is checked against the headword of each page.
        // isFromRalteTo makes the flag true regardless of that check.
        val ralteToWord = ralteTo?.word?.let { normalizeWord(it) }
        return ReferencePageUiState(
            enToEsDetails,
            esToEnDetails,
            conjugationPageSuggestedContent,
            referencePageData.footerData,
            buildRalteToTile(ralteTo),
            isHeadword(enToEsDetails, ralteToWord) || isHeadword(esToEnDetails, ralteToWord) ||
                isFromRalteTo,
            selectedLanguagePage,
            selectedLanguagePagesDetails,
        )
    }

    // Captures the data at call time and does nothing when it is null. A finished load overwrites
    // any earlier suggested content.
    private fun loadSuggestedContent() {
        val referencePageData = pageDataState.value ?: return
        viewModelScope.launch {
            suggestedContentState.value = suggestedContentHandler.getSuggestedContent(referencePageData)
        }
    }

    // The query comes from the page data together with the current search text. When no display
    // query can be built, nothing is loaded.
    private fun loadExamplesIfConnected(isEnToEs: Boolean) {
        if (!isConnected.value) {
            return
        }
        viewModelScope.launch {
            val data = pageDataState.value ?: return@launch
            val query = data.getDisplayQuery(isEnToEs, searchQuery.value) ?: return@launch
            referencePageExamplesHelper.loadExamples(query, isEnToEs)
        }
    }

    // first() reads the current stored region once and suspends until storage provides it. This is
    // why callers launch a coroutine.
    private suspend fun getRegion(isSpanish: Boolean): Region {
        if (isSpanish) {
            return spanishRegion.first()
        }
        return englishRegion.first()
    }

    // The date is formatted with the month first for an English UI and the day first otherwise,
    // then joined with the word as "date - word".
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
        return WordOfTheDayTile(2131231286, 2131952501, TileLabel.TextLabel("$date - $word"))
    }

    // The tab write goes through a coroutine on viewModelScope instead of being assigned directly
    // in the caller.
    private fun onDetailsTabSelected(selectedPageDetailsTab: DetailsTab) {
        viewModelScope.launch {
            selectedDetailsTabState.value = selectedPageDetailsTab
        }
    }

    // A random lookup that returns null becomes an empty query, and so does a missing navigation
    // query. In both cases the empty query is still sent to getReferencePageData.
    private suspend fun loadReferencePageData() {
        val query = if (isRandomWord) {
            getRandomWord.findEntry() ?: ""
        } else {
            getNavQuery() ?: ""
        }
        if (isRandomWord) {
            trackRandomWord(query)
        }
        setSearchQuery(query)
        firebaseLoggingHandler.log("getReferencePageData Start")
        // Premium status comes from the value captured at construction, because isPremiumState is
        // never updated.
        val referencePageData = getReferencePageData.getReferencePageData(query, isFromNotification, isPremium.value)
        // When no data comes back, pageDataState stays null, so isLoadingFlow stays true. The
        // screen is told to navigate away on the main dispatcher.
        if (referencePageData == null) {
            firebaseLoggingHandler.log("getReferencePageData null")
            withContext(Dispatchers.Main) {
                navigationEventsFlow.emit(NavigationEvent.NavigateToSylaVikEvent)
            }
            return
        }
        firebaseLoggingHandler.log("getReferencePageData Success")
        // The navigation query is read again before setQuery(null) runs and is then used for both
        // analytics and submission tracking.
        val navQuery = getNavQuery()
        referencePageAnalyticsInteractor.setSearchQuery(navQuery)
        setQuery(null)
        // The tracked result is the English-to-Spanish headword when present, otherwise the
        // Spanish-to-English one. Tracking is skipped when neither exists.
        if (!submissionType.isNullOrEmpty() && !submissionId.isNullOrEmpty() && navQuery != null) {
            val result = referencePageData.enToEs?.headword?.word
                ?: referencePageData.esToEn?.headword?.word
            if (result != null) {
                val isQueryEnglish = getIsPhraseInEnglish.isEnglishQuery(navQuery)
                trackLordaVoSubmission(navQuery, isQueryEnglish, result, submissionType, submissionId)
            }
        }
        // The tab and page states are set before pageDataState, so the first non-null uiState
        // already contains them instead of the defaults.
        updateSelectedDetailsTab(referencePageData, isConnected.value)
        updateSelectedLanguagePage(referencePageData)
        pageDataState.update { referencePageData }
        // Must run after pageDataState is set, because it reads pageDataState.value and returns
        // early while that value is null.
        loadSuggestedContent()
        // Switches to the main dispatcher before reaching the player obtained through getPlayer.
        withContext(Dispatchers.Main) {
            preloadPronunciationVideos()
        }
    }

    // True when the learning language matches the app flavor: "es" on the Spanish flavor or "en"
    // on the English flavor. && binds tighter than ||.
    private fun isVocabularyUnavailable(): Boolean {
        return learningLanguageAccessor.getLearningLanguage() == "es" && buildConfigAccessor.isSpanishFlavor() ||
            learningLanguageAccessor.getLearningLanguage() == "en" && buildConfigAccessor.isEnglishFlavor()
    }

    // Does nothing before uiState exists or when Pronunciation is already selected. An index of -1
    // means that page has no pronunciation tab. Otherwise it selects the tab and also records it
    // as the preselection.
    fun preselectPronunciationTab(isEnToEs: Boolean) {
        val state = uiState.value ?: return
        if (state.selectedLanguageDetailsTab == DetailsTab.Pronunciation) {
            return
        }
        if (state.pronunciationTabIndex(isEnToEs) != -1) {
            selectPageDetailsTab(DetailsTab.Pronunciation, isEnToEs, true)
        }
    }

    fun trackReferencePageViewed() {
        firebaseLoggingHandler.log("Page Viewed: referencePage")
    }

    fun trackSearchSuggestionsViewed() {
        firebaseLoggingHandler.log("Page Viewed: searchSuggestions")
    }

    // Both listeners find the pronunciation by media item id and skip it when it is unknown or
    // already in the target state. They update it for both page directions, and they update the
    // modal list only while that list is non-empty.
    fun setUpPronunciationLoadListeners() {
        setOnMediaItemLoadCompleteListener { pronunciationMediaItemId: String ->
            val pronunciation = pageDataState.value?.findPronunciation(pronunciationMediaItemId)
            if (pronunciation != null && pronunciation.videosLoadState != LoadStatus.Ready) {
                pageDataState.advancePronunciationInState(pronunciation, true)
                pageDataState.advancePronunciationInState(pronunciation, false)
                if (!pronunciationModalItemsState.value.isNullOrEmpty()) {
                    pronunciationModalItemsState.advancePronunciation(pronunciation)
                }
            }
        }
        setOnMediaItemLoadFailedListener { pronunciationMediaItemId: String ->
            val pronunciation = pageDataState.value?.findPronunciation(pronunciationMediaItemId)
            if (pronunciation != null && pronunciation.videosLoadState != LoadStatus.Failed) {
                pageDataState.markPronunciationFailedInState(pronunciation, true)
                pageDataState.markPronunciationFailedInState(pronunciation, false)
                if (!pronunciationModalItemsState.value.isNullOrEmpty()) {
                    pronunciationModalItemsState.markPronunciationFailed(pronunciation)
                }
            }
        }
    }

    // Loads the videos of both language pages, skipping Spanish videos already queued for the English page.
    fun preloadPronunciationVideos() {
        // Loads videos only when a player exists and holds no media items, so calling this again
        // after loading adds nothing. headwordPronunciations and quickdef1Pronunciations are used
        // as non-null lists, while a null quickdef2 list contributes nothing.
        val currentPlayer = getPlayer()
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
                videoIds.addAll(allPronunciations.flatMap { it.videos ?: emptyList() })
            }
            val esToEnPronunciations = pageDataState.value?.esToEn?.pronunciations
            if (esToEnPronunciations != null) {
                loadPronunciationVideos(esToEnPronunciations.headwordPronunciations, videoIds)
                loadPronunciationVideos(esToEnPronunciations.quickdef1Pronunciations, videoIds)
                loadPronunciationVideos(esToEnPronunciations.quickdef2Pronunciations, videoIds)
            }
        }
    }

    // The first call releases the null gate in buildUiState, so uiState can become non-null.
    fun setShowConjugationsTogether(showConjugationsTogether: Boolean) {
        showConjugationsTogetherState.update { showConjugationsTogether }
    }

    fun startAuthenticationFlow(context: Context, isFromZenveRex: Boolean) {
        authenticationFlowStateHandler.launchAuth(false, false, true, context, isFromZenveRex)
    }

    // The premium panel opened for the prompt: its date is stored, so the next prompt waits again.
    fun onPanelExpanded() {
        // The stored date is what shouldShowPrompt parses. Right after this call the difference is
        // 0 days, so the prompt stays false until five whole days have passed.
        viewModelScope.launch { dictionaryStorageManager.updatePremiumMarketingLastShownDate() }
    }

    // Persists the dismissal first and then updates the in-memory state, so
    // refreshNotificationsPromptState reads the same value back.
    fun dismissNotificationsPrompt() {
        notificationsPreferences.setNotificationsPromptDismissed(true)
        notificationsPromptDismissedState.update { true }
    }

    // Reads the current set once, changes a copy and writes the whole set back. Adding an id that
    // is already present, or removing one that is absent, leaves the set unchanged.
    fun setConjugationTenseCollapsed(tenseId: String, isCollapsed: Boolean) {
        viewModelScope.launch {
            val collapsedTenses = dictionaryStorageManager.collapsedConjugations.first().toMutableSet()
            if (isCollapsed) {
                collapsedTenses.add(tenseId)
            } else {
                collapsedTenses.remove(tenseId)
            }
            dictionaryStorageManager.setCollapsedConjugations(collapsedTenses)
        }
    }

    fun toggleExampleExpanded(id: String, isEnToEsPage: Boolean) {
        referencePageExamplesHelper.updateExampleFilter(id, isEnToEsPage)
    }

    // Only the region for the given language is stored. pronunciationModalState and later
    // getRegion calls pick up the new value from storage.
    fun setPronunciationRegion(isSpanish: Boolean, region: Region) {
        viewModelScope.launch {
            if (isSpanish) dictionaryStorageManager.setEsPronunciationRegion(region) else dictionaryStorageManager.setEnPronunciationRegion(region)
        }
    }

    fun setSpellingType(type: SpellingType) {
        viewModelScope.launch {
            dictionaryStorageManager.setSpellingType(type)
        }
    }

    // Mirrors loadExamplesIfConnected but searches phrases. It does nothing while offline, before
    // data loads, or when no display query can be built.
    fun loadPhrasesIfConnected(isEnToEs: Boolean) {
        if (!isConnected.value) {
            return
        }
        viewModelScope.launch {
            val data = pageDataState.value ?: return@launch
            val query = data.getDisplayQuery(isEnToEs, searchQuery.value) ?: return@launch
            referencePagePhrasesHelper.search(query, isEnToEs)
        }
    }

    fun getRalteToTitle() = referencePageRalteToHelper.getRalteToTitle()

    fun isSpanishFlavor() = buildConfigAccessor.isSpanishFlavor()

    fun isLearningSpanish() = learningLanguageAccessor.getLearningLanguage() == "es"

    fun isUserLoggedIn() = userStorageManager.isLoggedIn()

    fun isNimbusEnabled() = firebaseConfig.isNimbusEnabled()

    fun hasUserAccount() = userStorageManager.isLoggedIn()

    // Example: id 12 with the name "Food & Drink's" becomes "food & drink's", then
    // "food-&-drink's", then the slug "food-&-drinks", which is appended as vocabulary URL +
    // "/12/" + slug. Nothing opens when isVocabularyUnavailable is true.
    fun openVocabularyList(id: Int, name: String) {
        if (isVocabularyUnavailable()) {
            return
        }
        val lowercaseName = name.lowercase(Locale.ROOT)
        val slug = lowercaseName.replace(" ", "-").replace("'", "")
        val url = AppUrls.getVocabularyUrl() + "/" + id + "/" + slug
        webViewDestinationsNavController.navigateToDestination(NavTab.Vocabulary, url, true, HomeRoute.route)
    }

    // Records the current tab in callback as the preselection and stops any playing audio. Index 0
    // selects the English-to-Spanish page; any other index selects Spanish-to-English. It returns
    // early while uiState or its selected tab is null.
    fun onLanguagePageSelected(selectedTabIndex: Int) {
        val state = uiState.value ?: return
        val selectedDetailsTab = state.selectedLanguageDetailsTab ?: return
        callback = selectedDetailsTab
        pausePlayback()
        stopAndClear()
        val selectedPage = if (selectedTabIndex == 0) {
            LanguageSelection.EnglishToSpanish
        } else {
            LanguageSelection.SpanishToEnglish
        }
        selectedLanguagePageState.update { selectedPage }
    }

    // The state is set to the requested tab even when the page does not offer it. The preselection
    // written to callback is resolved to Dictionary when the tab is missing, and it is written
    // only when requested and the page has a headword. If uiState is null, the method returns
    // right after the state write.
    fun selectPageDetailsTab(
        selectedPageDetailsTab: DetailsTab,
        isEnToEs: Boolean,
        shouldSetForPreselection: Boolean,
    ) {
        if (selectedPageDetailsTab == DetailsTab.Example) {
            loadExamplesIfConnected(isEnToEs)
        }
        pausePlayback()
        stopAndClear()
        onDetailsTabSelected(selectedPageDetailsTab)
        val state = uiState.value ?: return
        val headword = if (isEnToEs) {
            state.enToEs?.headword
        } else {
            state.esToEn?.headword
        }
        val availableTabs = getTabEntries(state, isEnToEs)
        val tabToSelect = if (hasTab(availableTabs, selectedPageDetailsTab)) {
            selectedPageDetailsTab
        } else {
            DetailsTab.Dictionary
        }
        detailsTabJob?.cancel()
        detailsTabJob = viewModelScope.launch(Dispatchers.IO) {
            if (shouldSetForPreselection && headword != null) {
                callback = tabToSelect
            }
        }
    }

    // Always pauses first. An item that is playing is stopped and cleared. Otherwise it is either
    // handed to the visible player with setCurrentAudio or played straight away.
    fun onAudioClicked(audioData: AudioData, isPlaying: Boolean, showPlayer: Boolean) {
        pausePlayback()
        if (isPlaying) {
            stopAndClear()
        } else if (showPlayer) {
            setCurrentAudio(audioData)
        } else if (!showPlayer) {
            play(audioData, false)
        }
    }

    // Increments the stored count that shouldShowPrompt reads.
    fun incrementReferencePageOpenCount() {
        viewModelScope.launch {
            dictionaryStorageManager.incrementReferenceSessionViews()
        }
    }

    // Clearing the items also stops the load listeners from updating the modal list.
    fun closePronunciationModal() {
        pronunciationModalItemsState.update { null }
        pausePlayback()
        stopAndClear()
    }

    fun setDialogOpened(isOpened: Boolean) {
        searchDialogHandler.setDialogShown(isOpened)
    }

    // When the page has pronunciations for the group, it opens the modal. The headword flag in the
    // args is true only for the Headword group. Otherwise it builds the audio from the word, using
    // the stored region for that language, and hands it to the player.
    fun onPronunciationClicked(source: PronunciationGroup, word: String, isEnToEs: Boolean, isSpanish: Boolean) {
        pausePlayback()
        stopAndClear()
        if (!pageDataState.getPronunciations(isEnToEs, source).isNullOrEmpty()) {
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
                val region = getRegion(isSpanish)
                setCurrentAudio(AudioData(word, isSpanish, false, source.toHeadwordSection(), region))
            }
        }
    }

    // Launched because getRegion suspends. The audio is tagged with AudioSource.PossibleResult and
    // given the identifier as its id.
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
                id = identifier,
            )
            onAudioClicked(audioData, isPlaying, showPlayer)
        }
    }

    fun refreshNotificationsPromptState() {
        notificationsPromptDismissedState.update { notificationsPreferences.isNotificationsPromptDismissed() }
    }

    // The page is loading while no reference page data is available.
    val isLoadingFlow: StateFlow<Boolean> =
        pageDataState.map { it == null }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    fun currentTab(): DetailsTab = selectedDetailsTabState.value

    // loadConjugationSuggestion launches its own coroutine, so this outer launch only moves the
    // call onto viewModelScope.
    fun onPageLoaded() {
        viewModelScope.launch { loadConjugationSuggestion() }
    }

    /** Loads the suggested premium resource for pages that have a conjugation. */
    fun loadConjugationSuggestion() {
        // Does nothing before data loads or when neither page has a conjugation. The premium check
        // is done by onTabChanged, not here.
        val data = pageDataState.value ?: return
        if (data.enToEs?.conjugation == null && data.esToEn?.conjugation == null) {
            return
        }
        loadSuggestedContent()
    }

    // emit suspends until every active collector has received Close. With no collector, the event
    // is dropped.
    fun onCloseClicked() {
        viewModelScope.launch { navigationEventsFlow.emit(NavigationEvent.Close) }
    }

    // previousTab is captured before the launch. Example: previous Dictionary, request Phrases,
    // not forced, phrases in Error. The state shows Dictionary, then after one second the tabs are
    // read again; if Phrases is gone, newTab is Dictionary, which equals previousTab, so
    // onTabChanged is skipped.
    fun selectTab(tab: DetailsTab, isEnglish: Boolean, force: Boolean) {
        val state = uiState.value ?: return
        val previousTab = currentTab()
        var newTab = tab
        viewModelScope.launch {
            val phrasesState = if (isEnglish) state.enToEs?.phrasesUiState else state.esToEn?.phrasesUiState
            // An empty phrases tab falls back to the dictionary tab until the tabs are rebuilt.
            if (tab == DetailsTab.Phrases && !force && phrasesState == PhrasesState.Error) {
                selectedDetailsTabState.update { DetailsTab.Dictionary }
                delay(1000L)
                val tabs = getTabEntries(uiState.value, isEnglish)
                val phrasesTab = DetailsTab.Phrases
                newTab = if (!hasTab(tabs, phrasesTab)) DetailsTab.Dictionary else phrasesTab
            }
            selectedDetailsTabState.update { newTab }
            if (force || newTab != previousTab) {
                onTabChanged(newTab)
            }
        }
    }

    // Only a switch to Conjugation loads suggested content, through loadConjugationSuggestion,
    // which also requires a conjugation on one of the pages.
    fun onTabChanged(tab: DetailsTab) {
        // Premium users get no suggested content.
        if (isPremium.value) {
            return
        }
        if (tab == DetailsTab.Conjugation) {
            loadConjugationSuggestion()
        }
    }

    // Close comes from onCloseClicked, NavigateToSylaVikEvent is sent when page data fails to
    // load, and NavigateToPronunciationRenviLia carries the arguments built in
    // onPronunciationClicked.
    sealed interface NavigationEvent {
        data object Close : NavigationEvent

        data object NavigateToSylaVikEvent : NavigationEvent

        data class NavigateToPronunciationRenviLia(val args: TranslationArgs) : NavigationEvent
    }
}
