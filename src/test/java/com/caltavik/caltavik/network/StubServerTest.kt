package com.caltavik.caltavik.network

import analytics2.UserSession
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.session.UserPreferences
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.model.User
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.network.di.NetworkModule_ProvideAppVersionHeaderInterceptorFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideAuthenticationApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideBillingApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideCookiesHandlerFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideErrorInterceptorFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMelvaVanApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMoshiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideOkHttpClientFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRalteToApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRetrofitFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideSearchSuggestionsApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideSessionInterceptorFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideStreaksApiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideTranslationApiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideCyroVanApiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideExamplesApiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvidePhrasesApiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvidePronunciationApiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideSpellingApiFactory
import com.caltavik.caltavik.network.dto.ReceiptDto
import com.caltavik.caltavik.network.dto.cyrovan.AddWordToVocabListBody
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import com.caltavik.caltavik.feature.auth.SignInServer
import stubs.server.ApiServer
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Points the custom API host setting at the test run's one stand-in server (AppUrls builds its
 * paths once, on first use, so the server is started before that) and builds the app's Retrofit
 * with the network factories, as the DI component joins them; signs out after.
 */
abstract class StubServerTest {
    protected val server: ApiServer get() = SignInServer.server
    protected lateinit var retrofit: Retrofit

    // Runs before the subclass's field initializers, which may reach AppUrls.
    init {
        SignInServer.pointAppAtServer()
    }

    @Before
    fun startServer() {
        SignInServer.pointAppAtServer()
        retrofit = appRetrofit()
    }

    @After
    fun signOut() {
        UserSession.setUser(User())
    }
}

private fun appRetrofit(): Retrofit {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val moshi = NetworkModule_ProvideMoshiFactory.provideMoshi()
    val buildConfig = BuildConfigAccessorImpl()
    val okHttpClient = NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(
        NetworkModule_ProvideErrorInterceptorFactory.provideErrorInterceptor(moshi),
        NetworkModule_ProvideSessionInterceptorFactory.provideSessionInterceptor(
            UserPreferences(context), NetworkModule_ProvideCookiesHandlerFactory.provideCookiesHandler()),
        NetworkModule_ProvideAppVersionHeaderInterceptorFactory.provideAppVersionHeaderInterceptor(buildConfig),
        buildConfig,
    )
    return NetworkModule_ProvideRetrofitFactory.provideRetrofit(okHttpClient, moshi)
}

private var sessions = 0

/** Signs "ana" in with a new session token, so her streak on the run's one server starts afresh. */
internal fun signIn() = UserSession.setUser(User(username = "ana", identifier = "7", token = "t0ken" + ++sessions))

/**
 * One request of each API through the app's own Retrofit stack, built by the network factories as
 * the DI component joins them, against the stand-in server that the custom API host setting
 * points at.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkApisTest : StubServerTest() {
    @Test
    fun authenticationApiRefusesWithoutSessionAsApiError() = runBlocking {
        val api = NetworkModule_ProvideAuthenticationApiFactory.provideAuthenticationApi(retrofit)
        try {
            api.getUser()
            fail("the stand-in server knows no session")
        } catch (e: NetworkException.ApiException) {
            assertEquals(401, e.statusCode)
            assertTrue(e.message, e.message.contains("Not signed in"))
        }
    }

    @Test
    fun billingApiAnswersUnpaid() = runBlocking {
        val api = NetworkModule_ProvideBillingApiFactory.provideBillingApi(retrofit)
        val receipt = api.startValidatingReceipt(ReceiptDto("purchase-token", "com.caltavik.caltavik", "sub1"))
        assertFalse(receipt.autoRenewing)
        assertEquals(0, receipt.paymentState)
        assertEquals(receipt.startTimeMillis, receipt.expiryTimeMillis)
    }

    @Test
    fun cyroVanApiCreatesListAddsWordAndReadsItBack() = runBlocking {
        signIn()
        val api = ReferencePageApiModule_ProvideCyroVanApiFactory.provideCyroVanApi(retrofit)
        assertTrue(api.getUserCyroVan("es", "7").data.cyroVan.any { it.name == "Animales" })
        val translations = api.getWordTranslationsById("es", "1").data.translations
        val perro = translations.first { it.translation == "perro" }
        assertTrue(perro.isQuickTranslation)

        val list = api.createListWithAutogeneratedName("es", true).data.vocabList
        api.addWordToVocabList("es", AddWordToVocabListBody(vocabListId = list.id, translationId = perro.id))
        val entries = api.getVocabListDetails("es", list.id.toString()).data.vocabTranslations
        assertEquals(listOf(perro.id), entries.map { it.translationId })
    }

    @Test
    fun dictionaryApiSearchesAndDetectsLanguage() = runBlocking {
        val api = ReferencePageApiModule_ProvidePronunciationApiFactory.providePronunciationApi(retrofit)
        assertEquals("dog", api.getSearchResult("dog").data.en?.primaryResult?.source)
        assertEquals("es", api.detectQueryLanguage("perro").data.language)
    }

    @Test
    fun exampleApiReadsSentencesFromTheCustomHost() = runBlocking {
        val api = ReferencePageApiModule_ProvideExamplesApiFactory.provideExamplesApi(retrofit)
        val sentences = api.getExamples("dog", "en", 2)!!.data.sentences
        assertEquals(2, sentences.size)
        assertTrue(sentences.all { it.source.contains("dog", ignoreCase = true) })
    }

    @Test
    fun melvaVanApiReadsTheLearningFeed() = runBlocking {
        val api = NetworkModule_ProvideMelvaVanApiFactory.provideMelvaVanApi(retrofit)
        val date = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
        val feed = api.getMelvaVan("en", "distinct-id", date).data
        assertTrue(feed.recommendedPath.isNotEmpty() || feed.discover.isNotEmpty())
    }

    @Test
    fun phrasesApiFindsPhrases() = runBlocking {
        val api = ReferencePageApiModule_ProvidePhrasesApiFactory.providePhrasesApi(retrofit)
        val phrases = api.getPhrases("dog", "en")!!.data
        assertTrue(phrases.any { it.source == "hot dog" && it.quickdef == "perrito caliente" })
    }

    @Test
    fun ralteToApiReadsWordsOfTheDay() = runBlocking {
        val api = NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(retrofit)
        val words = api.getRalteToEs(LocalDate.now().toString(), 90).data
        assertTrue(words.isNotEmpty())
        assertTrue(words.all { it.word.isNotEmpty() && it.publishedAt != null })
    }

    @Test
    fun searchSuggestionsApiCompletesFromTheCustomHost() = runBlocking {
        val api = NetworkModule_ProvideSearchSuggestionsApiFactory.provideSearchSuggestionsApi(retrofit)
        assertTrue(api.getSuggestions("do").results.contains("dog"))
    }

    @Test
    fun spellingApiSuggestsFromTheCustomHost() = runBlocking {
        val api = ReferencePageApiModule_ProvideSpellingApiFactory.provideSpellingApi(retrofit)
        assertTrue(api.getSuggestions("dok").data.suggestions.contains("dog"))
    }

    @Test
    fun streaksApiNeedsTheSessionHeader() = runBlocking {
        val api = NetworkModule_ProvideStreaksApiFactory.provideStreaksApi(retrofit)
        try {
            api.getStreaksInfo()
            fail("streaks need a signed-in user")
        } catch (e: NetworkException.ApiException) {
            assertEquals(401, e.statusCode)
        }
        signIn()
        assertEquals(5, api.getStreaksInfo().data.longestStreak)
    }

    @Test
    fun translationApiTranslatesFromTheCustomHost() = runBlocking {
        val api = NetworkModule_ProvideTranslationApiFactory.provideTranslationApi(retrofit)
        assertEquals("perro", api.getMSTranslation("en", "dog").data?.translation)
    }
}
