/*
 * Keeps the dictionary's settings and view counters in one Preferences DataStore and exposes each
 * one as a Flow. Every read property wraps the same dataStore.data stream in a small Flow class.
 * That class's collector turns each Preferences snapshot into one typed value and puts in a
 * default when the key is absent. Writes go through DataStore.edit, which runs as one
 * read-modify-write transaction, so each increment reads and stores its counter inside the same
 * edit. Spelling types and regions are stored as strings (an enum name or a region code) and
 * turned back into values on read.
 */
package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.date.DateTimeProvider
import app.pronunciation3.Region
import app.pronunciation3.SpellingType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesDataStore(
    private val dateTimeProvider: DateTimeProvider,
    context: Context
) : DictionaryStorageManager {

    companion object {
        /**
         * The preferencesDataStore delegate sits in the companion so that every instance of this
         * class shares one DataStore for this file name. DataStore does not allow two active
         * instances on the same file in one process.
         */
        private val Context.dictionaryDataStore: DataStore<Preferences> by preferencesDataStore(
            name = "com.caltavik.KEY_DICTIONARY_STORAGE"
        )
        /**
         * These key names are the stored identifiers. Renaming one orphans the value already on
         * disk, and reads then fall back to their defaults.
         */
        private val collapsedConjugationsKey = stringSetPreferencesKey("KEY_COLLAPSED_CONJUGATIONS_SET")
        private val conjugationViewsKey = intPreferencesKey("KEY_CONJUGATION_PAGE_VIEWS_COUNT")
        private val referenceSessionViewsKey = intPreferencesKey("KEY_REFERENCE_PAGE_SESSION_VIEWS_COUNT")
        private val premiumMarketingLastShownKey = stringPreferencesKey("KEY_PREMIUM_MARKETING_LAST_SHOWN_DATE")
        private val spellingTypeKey = stringPreferencesKey("KEY_SPELLING_TYPE")
        private val enPronunciationRegionKey = stringPreferencesKey("KEY_EN_PRONUNCIATION_REGION")
        private val esPronunciationRegionKey = stringPreferencesKey("KEY_ES_PRONUNCIATION_REGION")
    }

    private val dataStore: DataStore<Preferences> = context.dictionaryDataStore
    /**
     * Each wrapper is built once, but its collection is cold. Every collector of a property starts
     * its own collection of dataStore.data and receives a value for every snapshot, including
     * changes to unrelated keys.
     */
    private val referenceSessionViewsCountFlow = ReferenceViewsCountFlow(dataStore.data)
    private val collapsedConjugationsFlow = CollapsedConjugationsFlow(dataStore.data)
    private val conjugationViewsCountFlow = ConjugationViewsCountFlow(dataStore.data)
    private val spellingTypeFlow = SpellingTypeFlow(dataStore.data)
    private val enPronunciationRegionFlow = EnPronunciationRegionFlow(dataStore.data)
    private val esPronunciationRegionFlow = EsPronunciationRegionFlow(dataStore.data)

    private val premiumMarketingLastShownDateFlow =
        PremiumMarketingDateFlow(dataStore.data)

    override val referenceSessionViewsCount: Flow<Int>
        get() = referenceSessionViewsCountFlow

    /**
     * An absent key counts as 0, so the first call stores 1. When the increment reaches
     * Int.MAX_VALUE, 0 is stored instead. For example, 2147483646 becomes 2147483647 and is
     * written as 0, so this method never stores MAX_VALUE.
     */
    override suspend fun incrementReferenceSessionViews() {
        dataStore.edit { preferences ->
            preferences[referenceSessionViewsKey] =
                (preferences[referenceSessionViewsKey] ?: 0).inc()
                    .let { value -> if (value == Int.MAX_VALUE) 0 else value }
        }
    }

    /**
     * Writes an explicit 0 rather than removing the key. Readers see 0 in both cases.
     */
    override suspend fun resetReferenceSessionViews() {
        dataStore.edit { preferences ->
            preferences[referenceSessionViewsKey] = 0
        }
    }

    override val collapsedConjugations: Flow<Set<String>>
        get() = collapsedConjugationsFlow

    /**
     * Replaces the whole stored set, so callers must pass the complete set rather than the entries
     * to add. An empty set is stored as is and reads back empty.
     */
    override suspend fun setCollapsedConjugations(values: Set<String>) {
        dataStore.edit { preferences ->
            preferences[collapsedConjugationsKey] = values
        }
    }

    override val conjugationViewsCount: Flow<Int>
        get() = conjugationViewsCountFlow


    /**
     * Uses the same wrap-to-zero rule as incrementReferenceSessionViews, starting from 0 when the
     * key is absent.
     */
    override suspend fun incrementConjugationViewsCount() {
        dataStore.edit { preferences ->
            preferences[conjugationViewsKey] = (preferences[conjugationViewsKey] ?: 0).inc()
                .let { value -> if (value == Int.MAX_VALUE) 0 else value }
        }
    }

    override val premiumMarketingLastShownDate: Flow<String>
        get() = premiumMarketingLastShownDateFlow

    /**
     * Stores the current date formatted by dateTimeProvider with the yyyy-MM-dd pattern. The read
     * default of "1970-01-01" follows the same pattern.
     */
    override suspend fun updatePremiumMarketingLastShownDate() {
        dataStore.edit { preferences ->
            preferences[premiumMarketingLastShownKey] = dateTimeProvider.format("yyyy-MM-dd")
        }
    }

    override val spellingType: Flow<SpellingType>
        get() = spellingTypeFlow

    /**
     * Stores the enum name, which SpellingTypeCollector later passes to SpellingType.fromCode.
     */
    override suspend fun setSpellingType(spellingType: SpellingType) {
        dataStore.edit { preferences ->
            preferences[spellingTypeKey] = spellingType.name
        }
    }

    override val enPronunciationRegion: Flow<Region>
        get() = enPronunciationRegionFlow

    /**
     * Stores the region code, not the enum name. EnPronunciationRegionCollector reads it back
     * through Region.fromCode.
     */
    override suspend fun setEnPronunciationRegion(region: Region) {
        dataStore.edit { preferences ->
            preferences[enPronunciationRegionKey] = region.code
        }
    }

    override val esPronunciationRegion: Flow<Region>
        get() = esPronunciationRegionFlow

    /**
     * Uses a separate key from the English region, so the two languages keep independent choices.
     */
    override suspend fun setEsPronunciationRegion(region: Region) {
        dataStore.edit { preferences ->
            preferences[esPronunciationRegionKey] = region.code
        }
    }

    /**
     * Maps each snapshot to the last-shown date string. If the date was never recorded, it emits
     * "1970-01-01", so collectors never see null.
     */
    private class PremiumMarketingDateFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            // Each collect call wraps the caller's collector in a new adapter, so this Flow holds
            // no state of its own between collections.
            upstream.collect(PremiumMarketingDateCollector(collector))
        }

        private class PremiumMarketingDateCollector(
            private val downstream: FlowCollector<String>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                downstream.emit(
                    value[premiumMarketingLastShownKey] ?: "1970-01-01"
                )
            }
        }
    }

    private class SpellingTypeFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<SpellingType> {

        override suspend fun collect(collector: FlowCollector<SpellingType>) {
            upstream.collect(SpellingTypeCollector(collector))
        }

        private class SpellingTypeCollector(
            private val downstream: FlowCollector<SpellingType>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                // Falls back to SPA when the key is missing or when fromCode yields null for the
                // stored name.
                val spellingType =
                    value[spellingTypeKey]?.let { typeName ->
                        with(SpellingType) { typeName.fromCode() }
                    } ?: SpellingType.SPA
                downstream.emit(spellingType)
            }
        }
    }

    /**
     * Emits the stored conjugation view count, or 0 before the first increment.
     */
    private class ConjugationViewsCountFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(ConjugationViewsCountCollector(collector))
        }

        private class ConjugationViewsCountCollector(
            private val downstream: FlowCollector<Int>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                downstream.emit(value[conjugationViewsKey] ?: 0)
            }
        }
    }

    /**
     * Emits the stored set of collapsed conjugations, or an empty set when none has been saved.
     */
    private class CollapsedConjugationsFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Set<String>> {

        override suspend fun collect(collector: FlowCollector<Set<String>>) {
            upstream.collect(CollapsedConjugationsCollector(collector))
        }

        private class CollapsedConjugationsCollector(
            private val downstream: FlowCollector<Set<String>>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                downstream.emit(value[collapsedConjugationsKey] ?: emptySet<String>())
            }
        }
    }

    /**
     * Emits the reference session view count, or 0 when the key is absent, for example right after
     * install. After resetReferenceSessionViews, the stored 0 is emitted.
     */
    private class ReferenceViewsCountFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(ReferenceViewsCountCollector(collector))
        }

        private class ReferenceViewsCountCollector(
            private val downstream: FlowCollector<Int>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                downstream.emit(value[referenceSessionViewsKey] ?: 0)
            }
        }
    }

    private class EnPronunciationRegionFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Region> {

        override suspend fun collect(collector: FlowCollector<Region>) {
            upstream.collect(EnPronunciationRegionCollector(collector))
        }

        private class EnPronunciationRegionCollector(
            private val downstream: FlowCollector<Region>
        ) : FlowCollector<Preferences> {

            /**
             * Falls back to Region.UnitedStates when the code is absent or when fromCode yields
             * null for the stored code.
             */
            override suspend fun emit(value: Preferences) {
                downstream.emit(
                    value[enPronunciationRegionKey]?.let { regionCode ->
                        with(Region) { regionCode.fromCode() }
                    } ?: Region.UnitedStates
                )
            }
        }
    }

    private class EsPronunciationRegionFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<Region> {

        override suspend fun collect(collector: FlowCollector<Region>) {
            upstream.collect(EsPronunciationRegionCollector(collector))
        }

        private class EsPronunciationRegionCollector(
            private val downstream: FlowCollector<Region>
        ) : FlowCollector<Preferences> {

            /**
             * Falls back to Region.LatinAmerica when the code is absent or when fromCode yields
             * null, so the Spanish default differs from the English one.
             */
            override suspend fun emit(value: Preferences) {
                downstream.emit(
                    value[esPronunciationRegionKey]?.let { regionCode ->
                        with(Region) { regionCode.fromCode() }
                    } ?: Region.LatinAmerica
                )
            }
        }
    }
}
