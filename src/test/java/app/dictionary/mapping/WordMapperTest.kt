package app.dictionary.mapping

import androidx.test.core.app.ApplicationProvider
import app.dictionary.di.DatabaseModule
import app.dictionary.model.DictionaryContentItem
import app.dictionary.model.Example2
import app.dictionary.model.TranslationWithGender
import app.search.SearchRepository
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.model.SearchResult
import kotlinx.coroutines.runBlocking
import logging.FirebaseLoggingHandlerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A word of the shipped dictionary asset maps to the Dictionary page's items with its senses and translations. */
@RunWith(RobolectricTestRunner::class)
class WordMapperTest {
    private val database = DatabaseModule.provideDictionaryDatabase(
        ApplicationProvider.getApplicationContext(), BuildConfigAccessorImpl())

    @After
    fun close() = database.close()

    @Test
    fun wordMapsToHeadwordPartOfSpeechSensesAndTranslations() = runBlocking {
        val repository = SearchRepository(database.senseDao(), database.historyDao(), database.exampleDao(),
            database.entryDao(), FirebaseLoggingHandlerImpl(ApplicationProvider.getApplicationContext()))
        val casa = (repository.getSearchResult("casa", true) as SearchResult.DictionaryResult).word!!

        val page = casa.toDictionaryEntryDetails(inSpanish = false, item = null).toDictionaryEntry(inSpanish = false)

        val items = page.dictionaryItems
        assertEquals("casa", (items[0] as DictionaryContentItem.HeadwordItem).text)
        assertEquals("noun", (items[1] as DictionaryContentItem.PartOfSpeechItem).title.titleValue)
        val senses = items.drop(2).map { it as DictionaryContentItem.SenseItem }
        assertEquals(listOf("building", "household"), senses.map { it.sense.contextEn })
        assertEquals(listOf("hogar"), senses.drop(1).map { it.sense.contextEs })
        val house = senses[0].translations.single()
        assertEquals("a", house.translation.letter)
        assertEquals(listOf(TranslationWithGender("house", null)), house.translation.translations)
        assertEquals(listOf(Example2("Vivo en una casa grande.", "I live in a big house.")), house.examples)
        assertEquals("home", senses[1].translations.single().translation.translations.single().text)
    }
}
