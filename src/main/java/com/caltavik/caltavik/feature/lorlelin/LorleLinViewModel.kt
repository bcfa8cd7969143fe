/*
 * Runs a voice translation screen: recognized speech is folded into a list of display items
 * (hints, progress markers, transcriptions, dividers, translations, errors), and each finished or
 * edited transcription is sent for machine translation, with the result inserted after it and
 * played as audio. Two collectors started in init read and replace that list: one reacts to new
 * recognition text, the other to listening-state changes. The list, two microphone flags and the
 * Spanish setting are combined into one UI state flow. Edits keep a snapshot of the original
 * query, translation and index in three pending fields, which submitQuery and commitPendingEdit
 * consume and clear.
 */
package com.caltavik.caltavik.feature.lorlelin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.AudioPlayerAnalytics
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.audio.AudioData
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import connectivity.InternetConnectionDetectionController
import com.caltavik.caltavik.model.LANG as Language
import language.UiLanguageAccessor
import app.voice.AnalyticsService
import events.createEventFlow
import app.voice.LorleLinLanguage
import analytics.AudioSource
import analytics.AnalyticsInteractor as PageViewTracker
import analytics.LorleLinAnalytics
import referencepage.ReferencePageNavQueryHandler
import feature.referencepage.ViewCallbacks
import translation.GetMachineTranslation
import lorlelin.LessonProgress
import lorlelin.LorleLinUiState
import lorlelin.addAtIndex
import lorlelin.removeAtIndex
import displayitems.DisplayItem
import com.caltavik.caltavik.model.SylaVikType
import com.caltavik.caltavik.model.network.ApiOperationResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Each listed interface is implemented by delegating to the matching constructor parameter, so
 * members used below without a receiver (result, state, spanishEnabled, play, startRecognition,
 * stopListening, clearResult, resetPlayback, onQueryChanged and the like) come from those
 * delegates.
 */
class LorleLinViewModel(
    private val speechRecognitionCoordinator: LorleLinLanguage,
    private val getSylaVik: GetMachineTranslation,
    private val generalAnalyticsInteractor: PageViewTracker,
    private val lorleLinAnalyticsInteractor: LorleLinAnalytics,
    uiLanguageAccessor: UiLanguageAccessor,
    private val audioPlayerControlsManager: AudioPlayerAnalytics,
    private val lorleLinQueryHandler: LessonProgress,
    private val referencePageNavQueryHandler: ReferencePageNavQueryHandler,
    private val referencePageDetailsTabPreselectionCoordinator: ViewCallbacks,
    internetConnectionDetectionController: InternetConnectionDetectionController,
) : ViewModel(),
    AudioPlayerAnalytics by audioPlayerControlsManager,
    LorleLinLanguage by speechRecognitionCoordinator,
    LessonProgress by lorleLinQueryHandler,
    ReferencePageNavQueryHandler by referencePageNavQueryHandler,
    ViewCallbacks by referencePageDetailsTabPreselectionCoordinator {
    /**
     * Each change copies this list, edits the copy and assigns a new list, so the combined UI
     * state sees every update as a new value.
     */
    private val transcriptionItems = MutableStateFlow<List<DisplayItem>>(emptyList())

    /**
     * True while a translation request is running; set in submitQuery and cleared when the request
     * finishes or in clear.
     */
    private val isMicrophoneLoading = MutableStateFlow(false)

    private val isMicrophoneListening = MutableStateFlow(false)

    /**
     * Set by startSession and cleared by submitQuery; the listening-state collector handles a stop
     * only while this is true.
     */
    private var isVoiceSessionActive = false
    /**
     * Full recognition text from the previous emission, used to work out which part of the next
     * result is new; null means the next result is appended whole.
     */
    private var lastSpeechText: String? = null
    private var translationJob: Job? = null
    /**
     * Parent for all translation requests, a child of the view model's job; as a SupervisorJob,
     * one failing request does not cancel the others, and clear can cancel every request through
     * it while translationJob holds only the latest.
     */
    private val translationParentJob = SupervisorJob(viewModelScope.coroutineContext[Job])

    /**
     * These three fields snapshot the transcription under edit; each is only written while null,
     * so repeated edits keep the first original values.
     */
    private var pendingQuery: String? = null
    private var pendingTranslation: DisplayItem.TranslationText? = null
    private var pendingIndex: Int? = null

    /**
     * Replaces the transcription at transcriptionIndex with a copy holding the new query and drops
     * a translation directly after it. If that index does not hold a transcription, an unchanged
     * copy is returned. Example: [T("hola"), Tr("hello"), Divider] with index 0 and query "hola
     * amigo" gives [T("hola amigo"), Divider] and, if nothing was pending yet, pendingQuery
     * "hola", pendingTranslation Tr("hello"), pendingIndex 0.
     */
    private fun insertTranscription(
        items: List<DisplayItem>,
        transcriptionIndex: Int,
        query: String
    ): List<DisplayItem> {
        val itemsList = items.toMutableList()
        val transcriptionItem =
            itemsList.getOrNull(transcriptionIndex) as? DisplayItem.TranscriptionItem
                ?: return itemsList
        val translationItem =
            itemsList.getOrNull(transcriptionIndex + 1) as? DisplayItem.TranslationText

        if (pendingQuery == null) {
            pendingQuery = transcriptionItem.query
        }
        if (pendingTranslation == null) {
            pendingTranslation = translationItem
        }
        if (pendingIndex == null) {
            pendingIndex = transcriptionIndex
        }

        // Removing and re-adding at the same index keeps the item's position, so the old
        // translation is still at transcriptionIndex + 1 for the removal below.
        itemsList.removeAt(transcriptionIndex)
        itemsList.add(
            transcriptionIndex,
            transcriptionItem.copy(query = query)
        )
        if (translationItem != null) {
            itemsList.removeAt(transcriptionIndex + 1)
        }
        return itemsList
    }

    /**
     * Puts the saved translation back at pendingIndex + 1 unless a translation already sits there.
     * With pendingIndex null the lookup uses -1, finds nothing, and addAtIndex receives a null
     * position.
     */
    private fun withPendingTranslation(items: List<DisplayItem>): List<DisplayItem> {
        val itemsList = items.toMutableList()
        val index = pendingIndex?.plus(1)
        val translationItem = itemsList.getOrNull(index ?: -1)
        val currentTranslation = pendingTranslation
        if (currentTranslation != null && translationItem !is DisplayItem.TranslationText) {
            itemsList.addAtIndex(index, currentTranslation)
        }
        return itemsList
    }

    private val connectionState = internetConnectionDetectionController.isConnected()

    /**
     * combine emits whenever any of the four flows changes; WhileSubscribed(5000) keeps collecting
     * for five seconds after the last subscriber leaves. Until the first combined value,
     * isSessionActive is taken from whether the UI language is ES, matching combineUiState, which
     * fills it from the Spanish flag.
     */
    private val uiState: StateFlow<LorleLinUiState> =
        combine(
            transcriptionItems,
            isMicrophoneLoading,
            isMicrophoneListening,
            spanishEnabled,
            ::combineUiState
        )
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = LorleLinUiState(
                    items = persistentListOf(),
                    isLoading = false,
                    isListening = false,
                    isSessionActive = uiLanguageAccessor
                        .getUiLanguage() == Language.ES
                )
            )

    private fun combineUiState(
        items: List<DisplayItem>,
        isMicrophoneLoading: Boolean,
        isMicrophoneListening: Boolean,
        isSpanish: Boolean
    ): LorleLinUiState =
        LorleLinUiState(
            items = items.toPersistentList(),
            isLoading = isMicrophoneLoading,
            isListening = isMicrophoneListening,
            isSessionActive = isSpanish
        )

    /**
     * One-shot signal emitted by openTranslation after it has pushed texts and direction to the
     * delegate.
     */
    private val events = createEventFlow<Signal>()
    fun getEventsStream() = events.asSharedFlow()

    object Signal

    init {
        startSession()
        viewModelScope.launch {
            result
                .collectLatest { result ->
                    result ?: return@collectLatest

                    // Results longer than 5,000 characters end the session, but the text is still
                    // applied to the list below.
                    if (result.length > 5_000) {
                        endSession()
                    }

                    val itemsList = transcriptionItems.value.toMutableList()
                    val lastItem = itemsList.lastOrNull()
                    // A trailing hint is replaced by a new transcription only when the result is
                    // non-empty; an empty result leaves the hint in place.
                    if (lastItem is DisplayItem.Hint) {
                        if (result.isNotEmpty()) {
                            lastSpeechText = result
                            itemsList.removeLast()
                            itemsList.add(
                                DisplayItem.TranscriptionItem(
                                    query = result
                                )
                            )
                        }
                    } else if (lastItem is DisplayItem.TranscriptionItem) {
                        // Append only the part of the recognized text that is new since the last update
                        val previousText = lastSpeechText
                        val updatedQuery = if (previousText != null && !result.startsWith(previousText)) {
                            lastSpeechText = result
                            lastItem.query + result
                        } else {
                            // The prefix match ignores case. Example: lastSpeechText "hello wor",
                            // result "Hello world" gives a prefix of length 9, added text "ld",
                            // and query "hello wor" becomes "hello world". With lastSpeechText
                            // null the whole result is appended.
                            val commonPrefix = lastSpeechText?.commonPrefixWith(result, true)
                            val addedText = result.substring((commonPrefix ?: "").length)
                            lastSpeechText = result
                            lastItem.query + addedText
                        }
                        val updatedItem = lastItem.copy(query = updatedQuery)
                        // The transcription is matched by id, so it is updated in place.
                        itemsList.replaceAll { item ->
                            if (item.id != updatedItem.id) item else updatedItem
                        }
                    } else {
                        // Any other tail (progress marker, translation, divider, error or an empty
                        // list) starts a new empty transcription; a trailing progress marker is
                        // dropped first. Example: [Tr, Progress] becomes [Tr, Divider, T("")],
                        // while [Divider] becomes [Divider, T("")].
                        if (lastItem == DisplayItem.Progress) {
                            itemsList.removeLast()
                        }
                        val previousItem = itemsList.lastOrNull()
                        if (previousItem == DisplayItem.Divider || previousItem == null) {
                            itemsList.add(
                                DisplayItem.TranscriptionItem(
                                    query = ""
                                )
                            )
                        } else {
                            itemsList.add(DisplayItem.Divider)
                            itemsList.add(
                                DisplayItem.TranscriptionItem(
                                    query = ""
                                )
                            )
                        }
                    }
                    transcriptionItems.value = itemsList
                }
        }

        viewModelScope.launch {
            state
                .collectLatest { state ->
                    val itemsList = transcriptionItems.value.toMutableList()

                    // A stop while a session is active either submits the spoken text or, if there
                    // is nothing to submit, restores the default hint; a stop outside a session
                    // only clears the listening flag.
                    if (state is AnalyticsService.Listening && !state.isListening) {
                        if (isVoiceSessionActive) {
                            lastSpeechText = null
                            val lastTranscription = itemsList.lastOrNull {
                                it is DisplayItem.TranscriptionItem
                            } as? DisplayItem.TranscriptionItem
                            // Both the last transcription in the list and the recognizer's current
                            // result must be non-empty; submitQuery then reads the query from the
                            // list itself.
                            if (!lastTranscription?.query.isNullOrEmpty() &&
                                !result.value.isNullOrEmpty()
                            ) {
                                submitQuery()
                            } else {
                                // A trailing hint or unsubmitted transcription is dropped before
                                // the default hint is added; any other tail except a divider gets
                                // a divider first. Example: [Tr, Divider, Hint] becomes [Tr,
                                // Divider, Hint(default)].
                                val lastItem = itemsList.lastOrNull()
                                if (lastItem is DisplayItem.Hint) {
                                    itemsList.removeLast()
                                } else if (lastItem is DisplayItem.TranscriptionItem) {
                                    itemsList.removeLast()
                                } else if (lastItem != DisplayItem.Divider) {
                                    itemsList.add(DisplayItem.Divider)
                                }
                                itemsList.add(DisplayItem.Hint(R.string.voice_translation_default_text))
                                transcriptionItems.value = itemsList
                            }
                        }
                        isMicrophoneListening.value = false
                    } else if (state == AnalyticsService.Listening(true)) {
                        val lastItem = itemsList.lastOrNull()
                        if (lastItem is DisplayItem.Hint) {
                            itemsList.removeLast()
                            itemsList.add(DisplayItem.Progress)
                        } else if (lastItem == DisplayItem.Divider) {
                            itemsList.add(DisplayItem.Progress)
                        } else if (lastItem is DisplayItem.TranslationText) {
                            itemsList.add(DisplayItem.Divider)
                            itemsList.add(DisplayItem.Progress)
                        } else if (lastItem == null) {
                            itemsList.add(DisplayItem.Progress)
                        }
                        transcriptionItems.value = itemsList
                    }
                }
        }
    }

    /**
     * Stops recognition before anything else, so no further speech is appended while the query is
     * submitted.
     */
    fun submitQuery(editedQuery: String? = null) {
        val itemsList = transcriptionItems.value.toMutableList()
        endSession()
        isVoiceSessionActive = false
        // For an edit this is the translation slot after the edited transcription; for a fresh
        // voice query it is null.
        val index = pendingIndex?.plus(1)
        if (editedQuery == pendingQuery && pendingQuery != null) {
            // The edit left the query unchanged, so the earlier translation is restored
            transcriptionItems.value = withPendingTranslation(itemsList)
        } else {
            // Query source order: the explicit edit, then a trailing transcription, then the
            // recognizer's current result. An empty query returns before the pending fields are
            // cleared, so an edit snapshot stays in place.
            val query = editedQuery ?: itemsList.lastOrNull().let {
                when (it) {
                    is DisplayItem.TranscriptionItem -> it.query
                    else -> null
                }
            } ?: result.value
            if (query.isNullOrEmpty()) return
            isMicrophoneLoading.value = true
            // The request's transcription is found again by id when it completes, so items added
            // meanwhile are kept and the result lands directly after it. index is captured before
            // the pending fields are cleared below.
            val anchorId = itemsList.getOrNull((index ?: itemsList.size) - 1)?.id
            translationJob = viewModelScope.launch(translationParentJob) {
                val result = getSylaVik.execute(
                    query,
                    !spanishEnabled.value,
                    SylaVikType.Microsoft
                )
                val currentItems = transcriptionItems.value.toMutableList()
                // One past the anchor, or null when the anchor is no longer in the list, for
                // example after clear replaced it.
                val position = currentItems.indexOfFirst { it.id == anchorId }.takeIf { it != -1 }?.plus(1)
                if (result is ApiOperationResult.Success) {
                    val translation = result.value.destinationPhrase ?: ""
                    val translationText = DisplayItem.TranslationText(
                        translation,
                        !spanishEnabled.value
                    )
                    lorleLinAnalyticsInteractor.trackVoiceQueryTranslated(
                        query,
                        !spanishEnabled.value,
                        translation
                    )
                    // Only for an edit is the item at the slot removed before the new one is put
                    // there; a fresh query only inserts.
                    currentItems.removeAtIndex(position?.takeIf { index != null })
                    currentItems.addAtIndex(position, translationText)
                    playTranslationAudio(translationText)
                } else {
                    currentItems.removeAtIndex(position?.takeIf { index != null })
                    currentItems.addAtIndex(position, DisplayItem.Error)
                }

                // Both outcomes clear the loading flag and publish the list in the same step.
                isMicrophoneLoading.value = false
                transcriptionItems.value = currentItems
            }
        }
        // These are cleared at once, before the launched request completes, which is why index and
        // anchorId were taken above.
        pendingQuery = null
        pendingTranslation = null
        pendingIndex = null
    }

    fun getUiState(): StateFlow<LorleLinUiState> = uiState

    fun getConnectionState() = connectionState

    /**
     * Finds the translation by id (the last match) and the transcription directly before it; if
     * either is missing nothing happens. isFromMenu swaps which text becomes the query and which
     * the translation, and flips the direction: isSpanish true with isFromMenu false gives true,
     * with isFromMenu true gives false.
     */
    fun openTranslation(translationId: String, isFromMenu: Boolean) {
        val itemsList = transcriptionItems.value
        val translationItem = itemsList.lastOrNull { it.id == translationId } as? DisplayItem.TranslationText
            ?: return
        val transcriptionItem =
            itemsList.getOrNull(itemsList.indexOf(translationItem) - 1) as? DisplayItem.TranscriptionItem
                ?: return
        onQueryChanged(if (isFromMenu) transcriptionItem.query else translationItem.translation)
        onTranslationChanged(if (isFromMenu) translationItem.translation else transcriptionItem.query)
        onDirectionChanged(translationItem.isSpanish xor isFromMenu)
        events.tryEmit(Signal)
    }

    /**
     * The item's id is passed into the audio data so the playback is tied to that translation
     * item.
     */
    fun playTranslationAudio(item: DisplayItem.TranslationText) {
        val source = AudioSource.LorleLin
        val audioData = AudioData(
            item.translation,
            item.isSpanish,
            false,
            source,
            null,
            id = item.id
        )
        play(audioData, true)
    }

    /**
     * Rebuilds the list as it would look with the original query and saved translation put back.
     * If that differs from the current list, the edit changed something, so the original query is
     * written back and resubmitted; as it equals pendingQuery, submitQuery restores the saved
     * translation instead of requesting a new one. Otherwise only the snapshot is dropped.
     */
    fun commitPendingEdit() {
        if (pendingQuery != null && pendingIndex != null) {
            val items = transcriptionItems.value
            val index = pendingIndex ?: return
            val withUpdatedTrans = insertTranscription(
                items = items,
                transcriptionIndex = index,
                query = pendingQuery ?: ""
            )
            val withPendingTrans = withPendingTranslation(withUpdatedTrans)
            if (withPendingTrans != items) {
                updateTranscription(pendingQuery ?: "", index)
                submitQuery(pendingQuery ?: "")
            } else {
                pendingQuery = null
                pendingIndex = null
                pendingTranslation = null
            }
        }
    }

    fun trackPremiumPrompt(isTablet: Boolean) {
        generalAnalyticsInteractor.trackPageView(
            category = "premium",
            pageTitle = "voice_translation_modal",
            isTablet = isTablet
        )
    }

    /**
     * Records the snapshot only when no edit is pending, and ignores an index that does not hold a
     * transcription; the translation is kept only if it sits directly after the transcription.
     */
    fun beginEdit(transcriptionIndex: Int) {
        val itemsList = transcriptionItems.value
        val transcriptionItem = itemsList.getOrNull(transcriptionIndex) as? DisplayItem.TranscriptionItem
            ?: return
        var translationItem: DisplayItem.TranslationText? = null
        val index = transcriptionIndex + 1
        val item = itemsList.getOrNull(index)
        if (item is DisplayItem.TranslationText) {
            translationItem = item
        }
        if (pendingQuery == null && pendingTranslation == null && pendingIndex == null) {
            pendingQuery = transcriptionItem.query
            pendingTranslation = translationItem
            pendingIndex = transcriptionIndex
        }
    }

    /**
     * Called from init, so a session starts when the view model is created. A trailing hint is
     * swapped for the empty-text hint, and a trailing translation gets a divider first; clearing
     * lastSpeechText and the recognizer result makes the next result start a fresh append.
     */
    fun startSession() {
        isVoiceSessionActive = true
        resetPlayback()
        startRecognition()
        val itemsList = transcriptionItems.value.toMutableList()
        val lastItem = itemsList.lastOrNull()
        if (lastItem is DisplayItem.Hint) {
            itemsList.removeAt(itemsList.size-1)
        } else if (lastItem is DisplayItem.TranslationText) {
            itemsList.add(DisplayItem.Divider)
        }
        itemsList.add(DisplayItem.Hint(R.string.voice_translation_empty_text))

        transcriptionItems.value = itemsList
        lastSpeechText = null
        clearResult()
        isMicrophoneListening.value = true
    }

    /**
     * Leaves isVoiceSessionActive unchanged; submitQuery clears that flag itself.
     */
    fun endSession() {
        lastSpeechText = null
        isMicrophoneListening.value = false
        stopListening()
    }

    /**
     * Writes an edited query into place and removes its translation; the first call of an edit
     * also captures the pending snapshot through insertTranscription.
     */
    fun updateTranscription(
        query: String,
        transcriptionIndex: Int
    ) {
        resetPlayback()

        var itemsList: List<DisplayItem> = transcriptionItems.value.toMutableList()
        itemsList = insertTranscription(
            items = itemsList,
            transcriptionIndex = transcriptionIndex,
            query = query
        )

        transcriptionItems.value = itemsList
    }

    fun clear() {
        resetPlayback()
        // Cancelling stops pending requests from writing into the reset list.
        translationJob?.cancel()
        // Cancels every request launched under the parent, not only the latest; the parent stays
        // active, so later submissions can still launch.
        translationParentJob.cancelChildren()
        endSession()
        isMicrophoneLoading.value = false
        // The list is reset to a single default hint.
        transcriptionItems.value = listOf(DisplayItem.Hint(R.string.voice_translation_default_text))
    }
}
