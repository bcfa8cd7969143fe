/*
 * Drives the machine-translation page. onScreenOpened reads the nav query, decides its direction
 * with the language detector, loads the dictionary word-by-word list, then fills the main result.
 * getSecondaryEntries later fills two more results concurrently. Both paths share the query and
 * isSpanish fields, so getSecondaryEntries translates whatever onScreenOpened last stored. Each
 * result moves from a loading entry to a success or error entry in MutableStateFlows that the UI
 * reads through read-only getters. Suggestions, nav-query handling, view callbacks and the shared
 * factory are delegated to injected objects; audio, ads and analytics calls pass straight through.
 */
package com.caltavik.caltavik.feature.referencepage.sylavik

import analytics.AnalyticsInteractor as PageViewTracker
import analytics.LorleLinAnalytics
import analytics.MtResultsAnalytics
import analytics.PhotoTranslationAnalytics
import analytics.SubscriptionCtaAnalytics
import analytics.WotdAnalytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.AudioPlayerAnalytics
import app.data.tables.RemoteConfigHolder
import app.date.DateTimeProvider
import app.dictionary.model.DictionarySearchResult
import app.dictionary.model.SylaVikProvider
import app.dictionary.model.WordByWordTranslation
import app.preferences.AdsGdprPreferences
import app.premium.ads.AdsVisibilityViewModel
import app.session.UserSession
import app.session.UserStorageManager
import buildconfig.BuildConfigAccessor
import com.caltavik.caltavik.model.RalteTo
import com.caltavik.caltavik.model.audio.AudioData
import com.caltavik.caltavik.model.network.ApiOperationResult
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import feature.referencepage.ViewCallbacks
import imagecrop.SharedFactory
import language.UiLanguageAccessor
import logging.FirebaseLoggingHandler
import lorlelin.LessonProgress
import mtstate.SylaVikState
import ralteto.RalteToSyncFlow
import referencepage.ReferencePageNavQueryHandler
import schedule.TranslationSchedule
import search.language.LanguageDetector
import search.PromoCardStyle
import search.suggestion.ui.SearchSuggestion2
import search.suggestions.SearchSuggestions
import searchdialog.SearchDialogHandler
import streaks2.StreakAuthPrompt
import translation.GetMachineTranslation
import translation.TranslationRepository

/**
 * Machine translation of the query that the reference page could not find as a word: the
 * Microsoft result first, the PROMT and SDL results on request, and the word-by-word breakdown
 * from the local dictionary.
 */
class SylaVikViewModel(
    private val searchSuggestions: SearchSuggestions,
    private val searchDialogHandler: SearchDialogHandler,
    private val remoteConfigHolder: RemoteConfigHolder,
    private val audioPlayer: AudioPlayerAnalytics,
    private val getMachineTranslation: GetMachineTranslation,
    private val languageDetector: LanguageDetector,
    private val ralteToSyncFlow: RalteToSyncFlow,
    private val translationRepository: TranslationRepository,
    private val dateTimeProvider: DateTimeProvider,
    private val uiLanguageAccessor: UiLanguageAccessor,
    private val subscriptionCtaAnalytics: SubscriptionCtaAnalytics,
    private val pageViewTracker: PageViewTracker,
    private val mtResultsAnalytics: MtResultsAnalytics,
    private val searchAnalytics: PhotoTranslationAnalytics,
    private val lorleLinAnalytics: LorleLinAnalytics,
    private val buildConfigAccessor: BuildConfigAccessor,
    private val wotdAnalytics: WotdAnalytics,
    private val firebaseLoggingHandler: FirebaseLoggingHandler,
    private val userStorageManager: UserStorageManager,
    private val streakAuthPrompt: StreakAuthPrompt,
    private val translationSchedule: TranslationSchedule,
    private val sylaVikState: SylaVikState,
    private val userSession: UserSession,
    referencePageNavQueryHandler: ReferencePageNavQueryHandler,
    private val viewCallbacks: ViewCallbacks,
    private val adsVisibilityViewModel: AdsVisibilityViewModel,
    private val adsGdprPreferences: AdsGdprPreferences,
    private val sharedFactory: SharedFactory,
    private val lessonProgress: LessonProgress,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel(),
    SearchSuggestions by searchSuggestions,
    ReferencePageNavQueryHandler by referencePageNavQueryHandler,
    ViewCallbacks by viewCallbacks,
    SharedFactory by sharedFactory {
    // Set by onScreenOpened and read by translate and sendPageViewedLog; it stays empty until the
    // screen has opened once, so an earlier getSecondaryEntries translates an empty query.
    private var query = ""
    // translate passes the negation of this flag as the engine's direction argument, so an English
    // query (false here) is sent with true.
    private var isSpanish = false

    // Starts as a loading entry with an empty query, so the UI has a value before onScreenOpened
    // stores the real one.
    private val translation =
        MutableStateFlow<DictionarySearchResult>(DictionarySearchResult.LoadingResult("", SylaVikProvider.Microsoft))
    // Empty until getSecondaryEntries runs; then it holds one entry per secondary provider, in the
    // order of that method's providers list.
    private val secondaryEntries = MutableStateFlow<PersistentList<DictionarySearchResult>>(persistentListOf())
    private val wordByWordTranslations = MutableStateFlow<List<WordByWordTranslation>>(emptyList())
    // Seeded with the session's current premium flag, then follows its flow. Eagerly keeps the
    // collection running for the whole viewModelScope even when nothing observes.
    private val isPremium = userSession.getUserInfoFlow().map { it.isPremium }
        .stateIn(viewModelScope, SharingStarted.Eagerly, userSession.getUserInfo().isPremium)
    // Wrapping the sync in flow defers syncAndObserve until stateIn starts collecting, which
    // Eagerly does at construction; null stands until the first word arrives.
    private val ralteTo = flow { emitAll(ralteToSyncFlow.syncAndObserve()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val longQueryPaywall = MutableStateFlow(false)
    private val proofreadEnabled = MutableStateFlow(false)

    init {
        // Hands the suggestions delegate viewModelScope, which is cancelled when this view model
        // is cleared.
        searchSuggestions.attachCoroutineScope(viewModelScope)
    }

    fun translation(): StateFlow<DictionarySearchResult> = translation.asStateFlow()

    fun secondaryEntries(): StateFlow<PersistentList<DictionarySearchResult>> = secondaryEntries.asStateFlow()

    /** The query's words with their dictionary translations, listed below the engines' results. */
    fun relatedSearches(): StateFlow<List<WordByWordTranslation>> = wordByWordTranslations.asStateFlow()

    fun shouldDisplayAds(): StateFlow<Boolean> = adsVisibilityViewModel.shouldShowAds

    fun isPremium(): StateFlow<Boolean> = isPremium

    fun isPlaying(): StateFlow<Boolean> = audioPlayer.isPlaying

    // Reads the slow-playback value once; unlike isPlaying it is not a flow, so callers see no
    // later changes.
    fun isSlowPlayback(): Boolean = audioPlayer.slowPlayingState.value

    fun playAudio(audioData: AudioData) = audioPlayer.play(audioData, true)

    fun pauseAudio() = audioPlayer.resetPlayback()

    fun closeAudioPlayer() = audioPlayer.stopAndClear()

    // Stopping the screen does the same full stop-and-clear as closing the player, not the reset
    // used by pauseAudio.
    fun onScreenStopped() = audioPlayer.stopAndClear()

    /** Today's word of the day, synced when the view model is made; its card opens the word. */
    fun ralteTo(): StateFlow<RalteTo?> = ralteTo

    /** The word of the day model carries no image address, so the card's image stays empty. */
    fun ralteToImageUrl(): Flow<String> = emptyFlow()

    /** No rule in the code turns these on; they stay false. */
    fun showLongQueryPaywall(): StateFlow<Boolean> = longQueryPaywall

    fun isProofreadEnabled(): StateFlow<Boolean> = proofreadEnabled

    fun promoCardStyle(): PromoCardStyle = PromoCardStyle.Standard

    // Splits the single suggestions list by type: recent searches here, query matches in
    // suggestedSearches. Each reads the list's value at call time and keeps its order.
    fun recentSearches(): List<String> =
        getSuggestions().value.filterIsInstance<SearchSuggestion2.RecentSearchSuggestion>().map { it.text }

    fun suggestedSearches(): List<String> =
        getSuggestions().value.filterIsInstance<SearchSuggestion2.SearchMatchSuggestion>().map { it.text }

    fun updateSearchText(text: String, shouldUpdate: Boolean) = onSearchQueryChanged(text, shouldUpdate)

    fun onSearchDialogStateChanged(isShown: Boolean) = searchDialogHandler.setDialogShown(isShown)

    // The header ad's two flags in AdContainer's order: whether GDPR applies, and the consent string.
    fun isAdTestMode(): Boolean = adsGdprPreferences.hasGDPR == 1

    fun adContentUrl(): String? = adsGdprPreferences.gdprString

    fun isNimbusEnabled(): Boolean = remoteConfigHolder.isNimbusEnabled()

    fun isLoggedIn(): Boolean = userStorageManager.isLoggedIn()

    fun withAuthenticationHandler(block: (StreakAuthPrompt) -> Unit) = block(streakAuthPrompt)

    fun logTranslationAction(action: String) = mtResultsAnalytics.trackMtResultsAction(action)

    fun logSettingsClick() = mtResultsAnalytics.trackMtResultsAction("settings")

    fun logVoiceSearchClick() = lorleLinAnalytics.trackLorleLinSelected("machine translation")

    fun logCameraSearchClick() = searchAnalytics.trackLordaVoSelected("machine translation")

    fun logRalteToClick() = wotdAnalytics.trackWotdOpened(true, "machine translation")

    // The same label fills both headline and cta, campaign and ad type are both "ad label", and
    // image and body text are null.
    fun logPremiumLabelClick(label: String) = subscriptionCtaAnalytics.trackSubscriptionCtaSelected(
        pageTitle = "machine translation", campaign = "ad label", headline = label, image = null, bodyText = null, cta = label,
        premiumAdType = "ad label",
    )

    fun sendSearchSuggestionsPageViewedLog() {
        pageViewTracker.trackPageView(category = "search suggestions", pageTitle = "search suggestions", isTablet = false)
    }

    /** Translates the query handed over by the search (the reference page's nav query). */
    fun onScreenOpened() {
        // Read before launching; a missing nav query becomes an empty string, which is still
        // translated.
        val navQuery = getNavQuery() ?: ""
        viewModelScope.launch {
            // Set first because translate reads these fields rather than taking them as arguments.
            query = navQuery
            // Anything the detector does not call English is treated as Spanish.
            isSpanish = !languageDetector.isEnglishQuery(navQuery)
            // Resets to loading and clears old secondary results, so a reopened screen shows
            // nothing from the previous query.
            translation.value = DictionarySearchResult.LoadingResult(navQuery, SylaVikProvider.Microsoft)
            secondaryEntries.value = persistentListOf()
            // The word-by-word list is fetched before the main translation starts, so the main
            // result appears only after the dictionary lookup finishes.
            wordByWordTranslations.value = translationRepository.getWordByWordTranslations(navQuery, isSpanish)
            translation.value = translate(SylaVikProvider.Microsoft)
        }
    }

    /** The other engines' results, shown below the first one. */
    fun getSecondaryEntries() {
        // This order sets the order of both the loading entries and the final results.
        val providers = listOf(SylaVikProvider.Promt, SylaVikProvider.Sdl)
        // Loading entries appear at once, before any request starts.
        secondaryEntries.value = providers.map { DictionarySearchResult.LoadingResult(query, it) }.toPersistentList()
        viewModelScope.launch {
            // Both providers are asked concurrently. awaitAll keeps list order and the list is
            // replaced in one step only after both finish, so one slow provider holds back the
            // other's result.
            secondaryEntries.value = providers.map { async { translate(it) } }.awaitAll().toPersistentList()
        }
    }

    private suspend fun translate(provider: SylaVikProvider): DictionarySearchResult {
        // query and isSpanish are read when the call starts, so a later onScreenOpened changes
        // them for calls not yet begun.
        val result = getMachineTranslation.execute(query, !isSpanish, provider)
        // Any non-success result, or a success whose destination phrase is null, becomes an
        // ErrorResult for that provider.
        val phrase = (result as? ApiOperationResult.Success)?.value?.destinationPhrase
        return if (phrase != null) {
            DictionarySearchResult.SuccessResult(phrase, provider)
        } else {
            DictionarySearchResult.ErrorResult(provider)
        }
    }

    fun sendPageViewedLog(isTablet: Boolean) {
        // Logs the query current at call time, which is empty before onScreenOpened has run.
        pageViewTracker.trackPageView(category = "machine translation", pageTitle = "sylaVik", query = query, isTablet = isTablet)
    }
}
