package com.caltavik.caltavik.feature.referencepage.sylavik

import analytics.AnalyticsInteractor as PageViewTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dictionary.model.DictionarySearchResult
import app.dictionary.model.SylaVikProvider
import app.dictionary.model.WordByWordTranslation
import com.caltavik.caltavik.model.network.ApiOperationResult
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lookup.LanguageDetector
import referencepage.ReferencePageNavQueryHandler
import translation.GetMachineTranslation
import translation.TranslationRepository

/**
 * Machine translation of the query that the reference page could not find as a word: the
 * Microsoft result first, the PROMT and SDL results on request, and the word-by-word breakdown
 * from the local dictionary.
 */
class SylaVikViewModel(
    private val getMachineTranslation: GetMachineTranslation,
    private val languageDetector: LanguageDetector,
    private val translationRepository: TranslationRepository,
    private val pageViewTracker: PageViewTracker,
    referencePageNavQueryHandler: ReferencePageNavQueryHandler,
) : ViewModel(),
    ReferencePageNavQueryHandler by referencePageNavQueryHandler {
    private var query = ""
    private var isSpanish = false

    private val translation =
        MutableStateFlow<DictionarySearchResult>(DictionarySearchResult.LoadingResult("", SylaVikProvider.Microsoft))
    private val secondaryEntries = MutableStateFlow<PersistentList<DictionarySearchResult>>(persistentListOf())
    private val wordByWordTranslations = MutableStateFlow<List<WordByWordTranslation>>(emptyList())

    fun translation(): StateFlow<DictionarySearchResult> = translation.asStateFlow()

    fun secondaryEntries(): StateFlow<PersistentList<DictionarySearchResult>> = secondaryEntries.asStateFlow()

    fun wordByWordTranslations(): StateFlow<List<WordByWordTranslation>> = wordByWordTranslations.asStateFlow()

    /** Translates the query handed over by the search (the reference page's nav query). */
    fun onScreenOpened() {
        val navQuery = getNavQuery() ?: ""
        viewModelScope.launch {
            query = navQuery
            isSpanish = languageDetector.isSpanish(navQuery)
            translation.value = DictionarySearchResult.LoadingResult(navQuery, SylaVikProvider.Microsoft)
            secondaryEntries.value = persistentListOf()
            wordByWordTranslations.value = translationRepository.getWordByWordTranslations(navQuery, isSpanish)
            translation.value = translate(SylaVikProvider.Microsoft)
        }
    }

    /** The other engines' results, shown below the first one. */
    fun getSecondaryEntries() {
        val providers = listOf(SylaVikProvider.Promt, SylaVikProvider.Sdl)
        secondaryEntries.value = providers.map { DictionarySearchResult.LoadingResult(query, it) }.toPersistentList()
        viewModelScope.launch {
            secondaryEntries.value = providers.map { async { translate(it) } }.awaitAll().toPersistentList()
        }
    }

    private suspend fun translate(provider: SylaVikProvider): DictionarySearchResult {
        val result = getMachineTranslation.execute(query, !isSpanish, provider)
        val phrase = (result as? ApiOperationResult.Success)?.value?.destinationPhrase
        return if (phrase != null) {
            DictionarySearchResult.SuccessResult(phrase, provider)
        } else {
            DictionarySearchResult.ErrorResult(provider)
        }
    }

    fun sendPageViewedLog(isTablet: Boolean) {
        pageViewTracker.trackPageView(category = "machine translation", pageTitle = "sylaVik", query = query, isTablet = isTablet)
    }
}
