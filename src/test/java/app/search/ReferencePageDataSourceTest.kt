/*
 * Builds a ReferencePageDataSource from two sources: the dictionary database created from the
 * app's asset, and the APIs on the test server's retrofit. It then looks up one Spanish word and
 * checks the page it returns. Only the Spanish-to-English half of the page is filled. That entry's
 * dictionary is mapped to display items in a fixed order: headword, part of speech, then one sense
 * item per sense.
 */
package app.search

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.dictionary.di.DatabaseModule
import app.dictionary.mapping.toDictionaryEntry
import app.dictionary.model.DictionaryContentItem
import app.dictionary.model.Example2
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.model.LANG
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMoshiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvidePronunciationApiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideSpellingApiFactory
import connectivity.StorageHelperImpl
import kotlinx.coroutines.runBlocking
import logging.FirebaseLoggingHandlerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.repository.VerbInfinitiveRepository
import search.suggestions2.SpellingSuggestionsSource
import spanish.vocabulary.LearningLanguageTrackerImpl
import search.repository.SearchRepository as ReflexiveSearchRepository

/** A word of the shipped dictionary asset becomes its reference page: entry, quick definitions, Dictionary page items. */
@RunWith(RobolectricTestRunner::class)
class ReferencePageDataSourceTest : StubServerTest() {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A fresh database is opened for each test instance and closed by close after each test.
     */
    private val database = DatabaseModule.provideDictionaryDatabase(context, BuildConfigAccessorImpl())

    @After
    fun close() = database.close()

    @Test
    fun spanishWordMapsToItsPageWithSensesAndTranslations() = runBlocking {
        val logging = FirebaseLoggingHandlerImpl(context)
        val local = SearchRepository(database.senseDao(), database.historyDao(), database.exampleDao(), database.entryDao(), logging)
        val api = ReferencePageApiModule_ProvidePronunciationApiFactory.providePronunciationApi(retrofit)
        // The two lambdas supply LANG.EN and "es" as the languages the data source reads when it
        // builds the page.
        val dataSource = ReferencePageDataSource(
            local,
            SpellingSuggestionsSource(ReferencePageApiModule_ProvideSpellingApiFactory.provideSpellingApi(retrofit)),
            RemoteSearchDataSource(api, StorageHelperImpl(context), LanguageDetector(api), logging,
                NetworkModule_ProvideMoshiFactory.provideMoshi()),
            ReflexiveSearchRepository(VerbInfinitiveRepository(database.translationDao()), database.exampleDao(), database.historyDao()),
            LocalSearchVerbCheck(local),
            { LANG.EN },
            LearningLanguageTrackerImpl { "es" },
            logging,
        )

        // isEnglish = false asks for the page of a Spanish word; the !! fails the test if no page
        // is found.
        val page = dataSource.getReferencePageData("casa", isEnglish = false, isVerbSearch = false)!!

        assertNull(page.enToEs)
        assertFalse(page.isEnToEsSelected)
        val casa = page.esToEn!!
        // The quick definitions come in order: casa is translated first as house, then as home.
        assertEquals(listOf("casa", "house", "home"), listOf(casa.headword, casa.firstQuickDef, casa.secondQuickDef!!).map { it.word })
        assertEquals(listOf("neodict"), casa.headword.sources)
        assertFalse(casa.isFirstQuickdefVerb)
        // Items 0 and 1 must be the headword and the part of speech; every later item must be a
        // sense, or its cast fails.
        val items = casa.dictionary.toDictionaryEntry(inSpanish = false).dictionaryItems
        assertEquals("casa", (items[0] as DictionaryContentItem.HeadwordItem).text)
        assertEquals("noun", (items[1] as DictionaryContentItem.PartOfSpeechItem).title.titleValue)
        val senses = items.drop(2).map { it as DictionaryContentItem.SenseItem }
        assertEquals(listOf("building", "household"), senses.map { it.sense.contextEn })
        // Each sense holds exactly one translation group with one translation; single() fails on
        // any other count.
        assertEquals(listOf("house", "home"), senses.map { it.translations.single().translation.translations.single().text })
        // The first sense's example keeps the Spanish sentence first and its English translation
        // second.
        assertEquals(listOf(Example2("Vivo en una casa grande.", "I live in a big house.")), senses[0].translations.single().examples)
    }
}
