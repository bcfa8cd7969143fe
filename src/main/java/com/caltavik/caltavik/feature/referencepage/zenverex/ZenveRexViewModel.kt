/*
 * Drives a screen where the user picks a vocabulary list, or creates one, and then adds word
 * translations to it. Repository calls run on viewModelScope with Dispatchers.Default and write
 * their outcome into private MutableStateFlows. One combined flow turns those values into a single
 * ZenveRexUiState, and the step flow decides whether the lists view or the translations view is
 * built. The order of calls matters: loadUserCyroVan fills the lists, then chooseVocabList or
 * createNewList sets the selected list, and only after that does zenveRex add a translation. The
 * screen learns of a successful addition through a one-shot SharedFlow event.
 */
package com.caltavik.caltavik.feature.referencepage.zenverex

import analytics.WordEventTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caltavik.caltavik.feature.referencepage.zenverex.InternalCallState.Error
import com.caltavik.caltavik.feature.referencepage.zenverex.InternalCallState.Loading
import com.caltavik.caltavik.feature.referencepage.zenverex.InternalCallState.Success
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.referencepage.cyrovan.VocabListTranslations
import com.caltavik.caltavik.model.referencepage.cyrovan.CyroVanData
import com.caltavik.caltavik.model.referencepage.cyrovan.VocabTranslation
import kotlin.math.max
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.data.tables.ResultListener
import listmodel.ErrorSource
import listmodel.Step
import zenverex.VocabList
import app.data.mapper.buildTranslationSections
import app.cyrovan.VocabListCreateRepository
import app.cyrovan.VocabListDetailsRepository
import app.cyrovan.VocabListWordRepository
import app.cyrovan.CyroVanRepository
import app.cyrovan.WordTranslationRepository
import feature.wordtranslations.WordTranslationItem

/**
 * Every repository result is read as ApiOperationResult, and only Success changes data. Any other
 * result sets an Error call state, which createUiState turns into an ErrorState.
 */
class ZenveRexViewModel(
    private val getWordTranslations: WordTranslationRepository,
    private val getUserCyroVan: CyroVanRepository,
    private val getVocabListDetails: VocabListDetailsRepository,
    private val addWordToVocabList: VocabListWordRepository,
    private val createListWithGeneratedName: VocabListCreateRepository,
    private val zenveRexAnalyticsInteractor: WordEventTracker,
    private val wordAddedHandler: ResultListener,
): ViewModel(), ResultListener by wordAddedHandler {

    /**
     * This is a plain var and not a flow, so changing it alone does not rebuild the UI state. The
     * new value is used the next time one of the combined flows emits. True reads the en
     * translations and false reads the es ones.
     */
    private var isEnToEs: Boolean = false
    /**
     * Null until chooseVocabList or createNewList succeeds. While it is null, zenveRex returns
     * without doing anything.
     */
    private var selectedVocabList: VocabList? = null
    /**
     * Starts as Loading, so the lists view shows ListsLoading until loadUserCyroVan gets a result.
     */
    private val cyroVanCallState = MutableStateFlow<InternalCallState>(Loading)
    private val cyroVan = MutableStateFlow(emptyList<VocabList>())
    /**
     * Null means no details call has been made yet. createUiState treats null the same way as
     * Success.
     */
    private val vocabDetailsCallState = MutableStateFlow<InternalCallState?>(null)
    private val vocabTranslations = MutableStateFlow(emptyList<VocabTranslation>())
    /**
     * Only the Error value is checked. It stays set until clearWordAddition resets it to null.
     */
    private val wordAdditionCallState = MutableStateFlow<InternalCallState?>(null)

    private val enWordTranslationsState = MutableStateFlow<VocabListUiState?>(null)
    private val esWordTranslationsState = MutableStateFlow<VocabListUiState?>(null)

    /**
     * Picks which branch createUiState builds. It starts on the lists view.
     */
    private val step = MutableStateFlow(Step.CyroVan)
    private val currentlyLoadingTranslationId = MutableStateFlow<Int?>(null)
    /**
     * With no replay, an event emitted while nothing is collecting is lost.
     */
    private val addedWordEvents = MutableSharedFlow<Unit>()

    // Merges every internal state flow into a single UI state
    private val uiState: Flow<ZenveRexUiState> = combine(
        cyroVanCallState,
        cyroVan,
        vocabDetailsCallState,
        vocabTranslations,
        wordAdditionCallState,
        enWordTranslationsState,
        esWordTranslationsState,
        step,
        currentlyLoadingTranslationId,
    ) { flowValues ->
        createUiState(
            flowValues[0] as InternalCallState,
            flowValues[1] as List<VocabList>,
            flowValues[2] as InternalCallState?,
            flowValues[3] as List<VocabTranslation>,
            flowValues[4] as InternalCallState?,
            flowValues[5] as VocabListUiState?,
            flowValues[6] as VocabListUiState?,
            flowValues[7] as Step,
            flowValues[8] as Int?
        )
    }.stateIn(
        scope = viewModelScope + Dispatchers.Default,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = ZenveRexUiState.ListsState.ListsLoading
    )

    /**
     * The argument order and the casts here must match the order of flows passed to combine,
     * because values are taken by index from 0 to 8.
     */
    private fun createUiState(
        cyroVanCallState: InternalCallState,
        cyroVan: List<VocabList>,
        vocabDetailsCallState: InternalCallState?,
        vocabTranslations: List<VocabTranslation>,
        wordAdditionCallState: InternalCallState?,
        enWordTranslationLanguagePageState: VocabListUiState?,
        esWordTranslationLanguagePageState: VocabListUiState?,
        step: Step,
        currentlyLoadingTranslationId: Int?
    ): ZenveRexUiState {
        // On the lists step only the lists call state matters. The details and word-addition
        // states are ignored until the step changes.
        return if (step == Step.CyroVan) {
            when (cyroVanCallState) {
                is Loading -> ZenveRexUiState.ListsState.ListsLoading
                is Error -> ZenveRexUiState.ErrorState(source = null)
                else -> ZenveRexUiState.ListsState.ListsSuccess(
                    vocabListItems = cyroVan.toPersistentList()
                )
            }
        } else {
            // Loading and Error are checked first. Null and Success both fall through to building
            // the translation items.
            when (vocabDetailsCallState) {
                is Loading -> ZenveRexUiState.TranslationsState.TranslationsLoading
                is Error -> ZenveRexUiState.ErrorState(source = ErrorSource.ListDetails)
                else -> {
                    // A failed addition replaces the whole translations view with an error until
                    // clearWordAddition runs.
                    if (wordAdditionCallState == Error) {
                        return ZenveRexUiState.ErrorState(source = ErrorSource.WordAddition)
                    }
                    // A language state that is null, loading or ErrorState gives an empty list, so
                    // a failed translation fetch shows no items rather than an error.
                    val wordTranslationList = if (isEnToEs) {
                        (enWordTranslationLanguagePageState as? VocabListUiState.SuccessState)?.items
                    } else {
                        (esWordTranslationLanguagePageState as? VocabListUiState.SuccessState)?.items
                    } ?: listOf()
                    // Each WordTranslation is marked by whether its translationId appears in the
                    // selected list's translations. Other item kinds pass through unchanged. For
                    // example, if the list holds ids 4 and 9, an item with id 9 is marked true and
                    // one with id 5 is marked false.
                    val itemsWithUpdatedState = wordTranslationList.map { translationItem ->
                        if (translationItem is WordTranslationItem.WordTranslation) {
                            val isPartOfVocabList = vocabTranslations.firstOrNull {
                                it.translationId == translationItem.translationId
                            } != null
                            translationItem.copy(isPartOfVocabList = isPartOfVocabList)
                        } else {
                            translationItem
                        }
                    }
                    ZenveRexUiState.TranslationsState.TranslationsSuccess(
                        wordTranslationListItems = itemsWithUpdatedState.toPersistentList(),
                        currentlyLoadingTranslationId = currentlyLoadingTranslationId
                    )
                }
            }
        }
    }

    /**
     * On success the new list becomes the selection and starts with no translations. Both call
     * states are set to Success, so the screen goes straight to an empty translations view without
     * loading details.
     */
    fun createNewList(word: String, isEnToEs: Boolean) {
        this.isEnToEs = isEnToEs
        viewModelScope.launch(Dispatchers.Default) {
            val result: ApiOperationResult<VocabList> = createListWithGeneratedName.createList()
            if (result is ApiOperationResult.Success) {
                selectedVocabList = result.value
                // The last argument is true here and false in chooseVocabList.
                zenveRexAnalyticsInteractor.trackVocabWordListSelected(word, result.value.id.toString(), result.value.name, true)
                vocabTranslations.update { emptyList() }
                vocabDetailsCallState.update { Success }
                cyroVanCallState.update { Success }
                step.update { Step.WordsList }
                cyroVan.update {
                    val list = it.toMutableList()
                    // The index is always the current size, so the new list is appended at the
                    // end. For an empty list, lastIndex is -1 and the index is 0; for three lists,
                    // lastIndex is 2 and the index is 3.
                    list.add(max(0, it.lastIndex + 1), result.value)
                    list
                }
            } else {
                // On failure the step is left as it was; only the lists call state becomes Error.
                cyroVanCallState.update { Error }
            }
        }
    }

    fun uiStateFlow(): Flow<ZenveRexUiState> { return uiState }

    fun enWordTranslations(): StateFlow<VocabListUiState?> { return enWordTranslationsState }
    fun esWordTranslations(): StateFlow<VocabListUiState?> { return esWordTranslationsState }
    /**
     * isEnToEs is passed to the repository, while isEnWord only picks which of the two states
     * receives the result. Calls for different words can therefore fill the en and es states
     * independently.
     */
    fun loadWordTranslations(wordId: String, word: String, isEnToEs: Boolean, isEnWord: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            val result = getWordTranslations.fetchWordTranslations(wordId, word, isEnToEs)
            val state = if (result is ApiOperationResult.Success) {
                VocabListUiState.SuccessState(result.value.buildTranslationSections().toPersistentList())
            } else {
                VocabListUiState.ErrorState
            }
            if (isEnWord) {
                enWordTranslationsState.update { state }
            } else {
                esWordTranslationsState.update { state }
            }
        }
    }
    fun addedWordFlow(): SharedFlow<Unit> { return addedWordEvents.asSharedFlow() }

    /**
     * Loading is set before the coroutine starts, so the lists view shows loading at once,
     * including on a retry after Error.
     */
    fun loadUserCyroVan() {
        cyroVanCallState.update { Loading }
        viewModelScope.launch(Dispatchers.Default) {
            val result: ApiOperationResult<CyroVanData> = getUserCyroVan.getUserCyroVan()
            if (result is ApiOperationResult.Success) {
                cyroVan.update { result.value.vocabListItems() }
                cyroVanCallState.update { Success }
            } else {
                cyroVanCallState.update { Error }
            }
        }
    }

    /**
     * The step and Loading are set before the fetch, so TranslationsLoading is shown at once.
     */
    fun chooseVocabList(word: String, vocabList: VocabList, isEnToEs: Boolean) {
        this.isEnToEs = isEnToEs
        step.update { Step.WordsList }
        vocabDetailsCallState.update { Loading }
        viewModelScope.launch(Dispatchers.Default) {
            val result: ApiOperationResult<VocabListTranslations> = getVocabListDetails.getVocabListDetails(vocabList.id)
            if (result is ApiOperationResult.Success) {
                // The selection changes only on success; after a failed call, zenveRex still
                // targets the previously selected list.
                selectedVocabList = vocabList
                zenveRexAnalyticsInteractor.trackVocabWordListSelected(word, vocabList.id.toString(), vocabList.name, false)
                vocabTranslations.update { result.value.vocabTranslations }
                vocabDetailsCallState.update { Success }
            } else {
                vocabDetailsCallState.update { Error }
            }
        }
    }

    /**
     * Clears the addition error so createUiState builds the item list again, and returns to the
     * translations step.
     */
    fun clearWordAddition() {
        wordAdditionCallState.update { null }
        step.update { Step.WordsList }
    }

    /**
     * Only the step changes. The selection, list details and translations are kept, and the lists
     * view is rebuilt from the data it already has.
     */
    fun showCyroVan() {
        step.update { Step.CyroVan }
    }

    /**
     * Uses the list selected when the call starts, even if another list is chosen while the
     * request runs.
     */
    fun zenveRex(wordTranslationListItem: WordTranslationItem.WordTranslation, word: String, isEnglish: Boolean) {
        val vocabList = selectedVocabList ?: return
        // Shown as the loading item until the coroutine ends, on success and on failure alike.
        currentlyLoadingTranslationId.update { wordTranslationListItem.translationId }
        viewModelScope.launch(Dispatchers.Default) {
            val result: ApiOperationResult<Unit> = addWordToVocabList.zenveRex(
                vocabList.id,
                wordTranslationListItem.translationId,
            )

            if (result is ApiOperationResult.Success) {
                // The addition is reported through onResultSelected and analytics before the local
                // state is updated.
                onResultSelected(vocabList.id, vocabList.name, wordTranslationListItem.translation, word, isEnglish)
                zenveRexAnalyticsInteractor.trackAddNewWord(wordTranslationListItem.translation)

                // The selected list now holds the translation, so the rebuilt UI state keeps it
                // marked; the server returns no id for the new row.
                vocabTranslations.update { it + VocabTranslation(0, wordTranslationListItem.translationId, vocabList.id) }
                if (isEnglish) {
                    enWordTranslationsState.selectVocabList(wordTranslationListItem.translationId)
                } else {
                    esWordTranslationsState.selectVocabList(wordTranslationListItem.translationId)
                }

                // The event is emitted 500 ms after success. The loading id is cleared only after
                // emit returns, so the item keeps its loading mark for at least that long.
                delay(500)
                addedWordEvents.emit(Unit)
            } else {
                wordAdditionCallState.update { Error }
            }
            // Runs on both paths, so no item stays marked as loading after a failed addition.
            currentlyLoadingTranslationId.update { null }
        }
    }
}
