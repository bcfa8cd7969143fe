/*
 * Checks dictionary search under Robolectric against the dictionary database that DatabaseModule
 * opens. One SearchRepository answers lookups by inflected form, by variant and by override. A
 * second repository, built on the translation DAO, resolves reflexive and negated phrases. A
 * SearchSuggestionsHandler merges recent searches, local dictionary matches and the server's
 * answers, reached through the retrofit instance that StubServerTest provides. The database is
 * opened for each test instance and closed after each test.
 */
package search

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.dictionary.di.DatabaseModule
import app.search.LocalSearchVerbCheck
import app.search.SearchRepository
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.model.SearchResult
import com.caltavik.caltavik.model.referencepage.conjugation.Conjugation
import com.caltavik.caltavik.model.referencepage.conjugation.MoodType
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideSearchSuggestionsApiFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import logging.FirebaseLoggingHandlerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.repository.VerbInfinitiveRepository
import search.suggestion.ui.SearchSuggestion2
import search.suggestions.SearchSuggestions
import search.suggestions.SearchSuggestionsHandler
import search.suggestions2.LocalSearchSuggestions
import search.suggestions2.SearchSuggestionsRemoteSource
import searches.RecentSearches
import search.repository.SearchRepository as ReflexiveSearchRepository

/** Search over the shipped dictionary asset, with the stand-in server's suggestions. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : StubServerTest() {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = DatabaseModule.provideDictionaryDatabase(context, BuildConfigAccessorImpl())
    private val logging = FirebaseLoggingHandlerImpl(context)
    private val repository = SearchRepository(
        database.senseDao(), database.historyDao(), database.exampleDao(), database.entryDao(), logging)

    @After
    fun close() = database.close()

    /**
     * The cast and the !! make every call an assertion as well: a query that gives another result
     * type throws ClassCastException, and an empty word throws NullPointerException.
     */
    private suspend fun find(query: String, isEs: Boolean) =
        (repository.getSearchResult(query, isEs) as SearchResult.DictionaryResult).word!!

    @Test
    fun localSearchFindsEntriesByFormVariantAndOverride() = runBlocking {
        val tener = find("tengo", true)
        assertEquals("tener", tener.word)
        // The first conjugation of the first tense of the first mood is compared as a whole, so
        // both the stored string and its flag must match exactly.
        assertEquals(Conjugation("t|engo|", true), tener.conjugationDetails!!.moods[0].tenses[0].conjugations[0])
        assertTrue(LocalSearchVerbCheck(repository).isVerbResult("tengo", true))
        assertEquals("speak", find("spoke", false).word)
        // The article and the plural are both dropped on the way to the entry, so "The dogs" lands
        // on "dog".
        assertEquals("dog", find("The dogs", false).word)
        assertEquals("hello", find("hi", false).word)
        // An unknown word comes back as RedirectInfo, not DictionaryResult, which is why this
        // query does not go through find.
        assertTrue(repository.getSearchResult("xyzzy", false) is SearchResult.RedirectInfo)

        val reflexive = ReflexiveSearchRepository(
            VerbInfinitiveRepository(database.translationDao()), database.exampleDao(), database.historyDao())
        val comer = (reflexive.search("me como") as SearchResult.DictionaryResult).word!!
        assertEquals("comer", comer.word)
        // A reflexive verb's commands take the pronoun and the written accent.
        val imperative = comer.conjugationDetails!!.moods.single { it.type == MoodType.Imperative }.tenses[0]
        // subList(1, 4) takes indices 1 to 3 and skips the first conjugation of the tense.
        assertEquals(listOf("cómete", "cómase", "comámonos"), imperative.conjugations.subList(1, 4).map { it.verb })
        // The same repository does not turn this negated phrase into an entry and redirects it
        // instead.
        assertTrue(reflexive.search("no hablo") is SearchResult.RedirectInfo)
    }

    @Test
    fun suggestionsJoinRecentSearchesTheDictionaryAndTheServer() = runBlocking {
        val history = RecentSearches(context)
        history.addSearch("to eat well")
        val handler: SearchSuggestions = SearchSuggestionsHandler(
            SearchSuggestionsRemoteSource(NetworkModule_ProvideSearchSuggestionsApiFactory.provideSearchSuggestionsApi(retrofit)),
            LocalSearchSuggestions(history, database.conjugationDao(), logging),
            history,
            logging,
        )
        // The handler gets the runBlocking scope before the first query change is sent.
        handler.attachCoroutineScope(this)
        // Only a query with a space asks the server too.
        handler.onSearchQueryChanged("to e", true)
        // first skips the empty lists the flow emits. withTimeout fails the test after 10 000 ms
        // instead of letting it hang when no suggestion arrives.
        val suggestions = withTimeout(10_000) { handler.getSuggestions().first { it.isNotEmpty() } }
        // The whole list is compared, so its order matters: the header, then the matching recent
        // search, then the match. Any extra suggestion fails the test.
        assertEquals(
            listOf(
                SearchSuggestion2.RecentSearchesHeader,
                SearchSuggestion2.RecentSearchSuggestion("to eat well"),
                SearchSuggestion2.SearchMatchSuggestion("to eat"),
            ),
            suggestions,
        )
    }
}
