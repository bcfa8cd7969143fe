/*
 * Checks the bundled dictionary database from end to end. Each test opens it the way the app does,
 * queries it through the DAOs or through WordLookup and VerbInfinitiveRepository, and compares
 * fields of the rows that come back with known words. The lookups cover Spanish-to-English and
 * English-to-Spanish entries, inflected verb forms traced back to their infinitives, prefix
 * suggestions and the reflexive flag. Every query runs inside runBlocking, and the handle is
 * closed after each test.
 */
package com.caltavik.caltavik.db.dictionary

import app.dictionary.di.DatabaseModule
import buildconfig.BuildConfigAccessorImpl
import androidx.test.core.app.ApplicationProvider
import app.model.entity.Frequency
import app.search.WordLookup
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.repository.VerbInfinitiveRepository

/** Opens the shipped dictionary asset through DatabaseModule and reads it through the DAOs. */
@RunWith(RobolectricTestRunner::class)
class DictionaryDatabaseTest {
    private val database = DatabaseModule.provideDictionaryDatabase(
        ApplicationProvider.getApplicationContext(),
        BuildConfigAccessorImpl()
    )

    @After
    fun close() = database.close()

    @Test
    fun looksUpWordsInBothLanguages() = runBlocking {
        val casa = database.historyDao().findByConjugation("casa", true)!!
        // Each sense of the first subhead word's first group contributes its first translation, so
        // this list depends on the order of the senses in the data.
        assertEquals(listOf("house", "home"), casa.neoEntry!!.subheadWordsList[0].posGroupList[0].sensesList
            .map { it.translationsDisplayList[0].translation })
        assertEquals("I live in a big house.", casa.neoEntry!!.subheadWordsList[0].posGroupList[0].sensesList[0]
            .translationsDisplayList[0].examplesDisplayList[0].getTexts(1))
        // The same word found with true is absent with false, while "house" is found with false on
        // the next line, so the flag splits the lookup by language.
        assertNull(database.historyDao().findByConjugation("casa", false))
        assertEquals("house", database.historyDao().findByCleanedConjugation("house", false).single().word)
        // findEntryOverride maps "hi" to a dictionaryId, and looking up that id gives the entry of
        // "hello", so the override sends one word to another word's entry.
        assertEquals("hello", database.historyDao()
            .findByDictionaryId(database.senseDao().findEntryOverride("hi", false)!!.dictionaryId!!, false)!!.word)
        assertNotNull(WordLookup(database.historyDao()).findEntry())
    }

    @Test
    fun findsVerbsByInflectedFormWithTheirConjugation() = runBlocking {
        val tener = database.exampleDao().findByConjugation("tengo")!!
        assertEquals("tener", tener.word)
        // The stored form keeps its '|' markers, so the assertion compares the raw string rather
        // than a displayed one.
        assertEquals("t|engo|", tener.conjugation!!.presentIndicative.yo)
        assertEquals("teniendo", tener.conjugation!!.gerund)
        assertEquals("hablar", database.exampleDao().findByCleanedConjugation("hablais")!!.word)
        assertNotNull(database.exampleDao().findVerbsByConjugations(setOf("comí", "nada"))!!.dictionaryId)
        assertEquals("spoke", database.entryDao().findExactConjugation("spoke")!!.conjugation!!.preteritIndicative.i)
        // entryDao finds the English "spoke" but not "tengo", which exampleDao resolved above, so
        // the two DAOs cover different verb forms.
        assertNull(database.entryDao().findExactConjugation("tengo"))
    }

    @Test
    fun suggestsWordsAndKnowsReflexiveVerbs() = runBlocking {
        // The second argument is the first with '{', the character after 'z', appended, so the
        // pair brackets the lowercase words that begin with "habla".
        assertEquals(listOf("hablar", "hablador"), database.conjugationDao().suggest("habla", "habla{").map { it.word })
        assertEquals(Frequency.Sometimes, database.translationDao().isReflexive("comer"))
        // The repository answers from translationDao: "comer", which isReflexive reports as
        // Sometimes, gives true, and "hablar" gives false.
        assertEquals(true, VerbInfinitiveRepository(database.translationDao()).isInfinitive("comer"))
        assertEquals(false, VerbInfinitiveRepository(database.translationDao()).isInfinitive("hablar"))
    }
}
