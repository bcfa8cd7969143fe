/*
 * Declares the dictionary screens' stored settings: each is read as a Flow and changed through a
 * suspend function, so readers see later changes rather than a snapshot, and writers must call
 * from a coroutine. Counters expose only increment, with a reset for reference-session views
 * alone.
 */
package app.settings

import app.pronunciation3.Region
import app.pronunciation3.SpellingType
import kotlinx.coroutines.flow.Flow

/**
 * The dictionary screens' stored settings and counters; [PreferencesDataStore] implements it.
 */
interface DictionaryStorageManager {
    val referenceSessionViewsCount: Flow<Int>
    suspend fun incrementReferenceSessionViews()
    suspend fun resetReferenceSessionViews()

    val collapsedConjugations: Flow<Set<String>>
    suspend fun setCollapsedConjugations(values: Set<String>)

    val conjugationViewsCount: Flow<Int>
    suspend fun incrementConjugationViewsCount()

    val premiumMarketingLastShownDate: Flow<String>
    suspend fun updatePremiumMarketingLastShownDate()

    val spellingType: Flow<SpellingType>
    suspend fun setSpellingType(spellingType: SpellingType)

    val enPronunciationRegion: Flow<Region>
    suspend fun setEnPronunciationRegion(region: Region)

    val esPronunciationRegion: Flow<Region>
    suspend fun setEsPronunciationRegion(region: Region)
}
