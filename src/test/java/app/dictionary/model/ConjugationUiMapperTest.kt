/*
 * Loads the verb "tener" from the dictionary database through SearchRepository and checks how its
 * conjugation details become Conjugation tab items. They are mapped once as a flat list of mood,
 * tense and form rows and once as one table per mood. The database comes from DatabaseModule and
 * is closed after the test. runBlocking lets the suspending search run on the test thread.
 */
package app.dictionary.model

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.conjugation4.ConjugationItem
import app.conjugation4.TenseConjugations
import app.dictionary.di.DatabaseModule
import app.search.SearchRepository
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.SearchResult
import kotlinx.coroutines.runBlocking
import logging.FirebaseLoggingHandlerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A Spanish verb of the dictionary asset becomes the Conjugation tab's rows, as a list and as tables. */
@RunWith(RobolectricTestRunner::class)
class ConjugationUiMapperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = DatabaseModule.provideDictionaryDatabase(context, BuildConfigAccessorImpl())

    @After
    fun close() = database.close()

    @Test
    fun spanishVerbMapsToMoodsTensesAndForms() = runBlocking {
        val repository = SearchRepository(
            database.senseDao(), database.historyDao(), database.exampleDao(), database.entryDao(),
            FirebaseLoggingHandlerImpl(context))
        // The cast and the two !! operators make a missing entry or missing conjugation details
        // fail here with an exception.
        val details = (repository.getSearchResult("tener", true) as SearchResult.DictionaryResult).word!!.conjugationDetails!!

        // The set names the tense ids to collapse; here only the indicative preterite is
        // collapsed.
        val list = details.createConjugationContent("tener", setOf("tener_Indicative_Preterite"), false, "to have", false).items()
        // The first six items are the quick definition, the irregular label, the participles, the
        // Indicative header, the present tense header and its first-person-singular form
        // "t|engo|", kept with its bar characters.
        assertEquals(
            listOf(
                ConjugationItem.VerbQuickdef("to have"),
                ConjugationItem.IrregularVerbLabel,
                ConjugationItem.Participle(details.participle.past, details.participle.present),
                ConjugationItem.Mood("Indicative", R.string.conj_mood_indicative),
                ConjugationItem.Tense("tener_Indicative_Present", R.string.conj_tense_present, false),
                ConjugationItem.Conjugation("tener_Indicative_Present_firstPersonSingular", R.string.conj_1s, "t|engo|"),
            ),
            list.subList(0, 6))
        // A collapsed tense keeps only its header.
        val preterite = list.indexOf(ConjugationItem.Tense("tener_Indicative_Preterite", R.string.conj_tense_preterit, true))
        // The item right after the collapsed preterite header is again a Tense, so none of the
        // preterite's forms were emitted.
        assertEquals(ConjugationItem.Tense::class, list[preterite + 1]::class)

        // In this second call nothing is collapsed and no quick definition is given; item 3 is
        // expected to be the Indicative table.
        val tables = details.createConjugationContent("tener", emptySet(), true, null, true).items()
        val indicative = tables[3] as ConjugationItem.MoodConjugationsTableDetails
        assertEquals("tener_Indicative_conjugationsTable", indicative.id)
        // A table's tense row lists six forms in person order, from first singular "tengo" to
        // third plural "tienen".
        assertEquals(
            TenseConjugations(R.string.conj_tense_present, listOf("t|engo|", "t|ie|nes", "t|ie|ne", "tenemos", "tenéis", "t|ie|nen")),
            indicative.tenses[0])
    }
}
