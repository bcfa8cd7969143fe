/*
 * Four tests, each building one data-layer object over Retrofit APIs from the app's generated DI
 * factories, calling it, and casting its ApiOperationResult. Examples must be Spanish and contain
 * the query. Phrases must include "hot dog" with both translations. Adding a word to a list fails
 * with 401 before sign-in and succeeds after it. The learning feed offers a Premium tile only to
 * users who are not premium.
 */
package com.caltavik.caltavik.network

import analytics.AnalyticsServiceImpl
import analytics.DistinctIdProvider
import app.date.DateUtils
import app.session.UserPreferences
import app.sync.MelvaVanLoader
import com.caltavik.caltavik.model.LANG
import com.caltavik.caltavik.model.melvavan.MelvaVanData
import com.caltavik.caltavik.model.melvavan.TileContentType
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMelvaVanApiFactory
import language.UiLanguageAccessor
import premium.PremiumStateAccessor
import android.content.Context
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.cyrovan.VocabListWordRepository
import app.search.ExampleRepository
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideCyroVanApiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideExamplesApiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvidePhrasesApiFactory
import kotlinx.coroutines.runBlocking
import learninglanguage.LearningLanguageAccessorImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.language.PhrasesRepository

/** The data layer's repositories over the app's Retrofit stack and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RemoteRepositoriesTest : StubServerTest() {
    @Test
    fun examplesCarryTheCorpusNameAndLanguage() = runBlocking {
        val repository = ExampleRepository(ReferencePageApiModule_ProvideExamplesApiFactory.provideExamplesApi(retrofit))
        // The cast throws if the result is not Success, which fails the test.
        val examples = (repository.fetchExamples("perro", "es") as ApiOperationResult.Success).value
        assertTrue(examples.isNotEmpty())
        // Every example must be Spanish and contain the query, ignoring case.
        assertTrue(examples.all { it.isSpanish && it.source.contains("perro", ignoreCase = true) })
        assertTrue(examples.any { it.corpus == "TATOEBA" })
    }

    @Test
    fun phrasesKeepOnlyThoseWithATranslation() = runBlocking {
        val repository = PhrasesRepository(ReferencePageApiModule_ProvidePhrasesApiFactory.providePhrasesApi(retrofit))
        // isEnglish = true searches for the English phrase.
        val phrases = (repository.searchPhrases("dog", isEnglish = true) as ApiOperationResult.Success).value
        // single fails when "hot dog" is missing or appears twice.
        val hotDog = phrases.single { it.source == "hot dog" }
        assertEquals("perrito caliente", hotDog.quickdef)
        assertEquals("pancho", hotDog.quickdef2)
    }

    @Test
    fun addingAWordNeedsTheSessionAndMapsTheRefusal() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Stores Spanish under pref_notification_lang before the accessor is built; commit writes
        // synchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_notification_lang", "es").commit()
        val repository = VocabListWordRepository(
            ReferencePageApiModule_ProvideCyroVanApiFactory.provideCyroVanApi(retrofit),
            LearningLanguageAccessorImpl(BuildConfigAccessorImpl(), context),
        )
        // Without a session, the server's 401 comes back as an ApiError carrying the status code.
        val refused = repository.zenveRex(1, 311)
        assertEquals(401, (refused as ApiOperationResult.Error.ApiError).statusCode)

        signIn()
        // The same repository succeeds after signIn, so the session is picked up at call time and
        // not fixed when the repository was built.
        assertEquals(ApiOperationResult.Success(Unit), repository.zenveRex(1, 311))
    }

    @Test
    fun learningFeedHidesThePremiumTileFromPremiumUsers() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Builds a loader that differs only in its premium answer.
        fun feed(premium: Boolean): MelvaVanData {
            val loader = MelvaVanLoader(
                NetworkModule_ProvideMelvaVanApiFactory.provideMelvaVanApi(retrofit),
                UiLanguageAccessor { LANG.EN },
                DateUtils(),
                DistinctIdProvider(AnalyticsServiceImpl(context)),
                UserPreferences(context),
                object : PremiumStateAccessor {
                    override fun isPremium() = premium
                },
            )
            return runBlocking { (loader.fetchMelvaVan() as ApiOperationResult.Success).value }
        }
        assertTrue(feed(premium = false).topPicks.any { it.contentType == TileContentType.Premium })
        val premiumFeed = feed(premium = true)
        // A non-empty list keeps the none check below from passing vacuously.
        assertTrue(premiumFeed.topPicks.isNotEmpty())
        assertTrue(premiumFeed.topPicks.none { it.contentType == TileContentType.Premium })
    }
}
