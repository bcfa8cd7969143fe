package app.search

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.pronunciation3.Region
import app.pronunciation3.SpellingType
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMoshiFactory
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvidePronunciationApiFactory
import connectivity.StorageHelperImpl
import kotlinx.coroutines.runBlocking
import logging.FirebaseLoggingHandlerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The remote dictionary search against the stand-in server, with its pronunciations mapped. */
@RunWith(RobolectricTestRunner::class)
class RemoteSearchDataSourceTest : StubServerTest() {
    @Test
    fun searchReturnsTheServersEntryWithPronunciationsByRegion() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The device's default network has internet access.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val withInternet = ShadowNetworkCapabilities.newInstance()
        shadowOf(withInternet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, withInternet)
        val api = ReferencePageApiModule_ProvidePronunciationApiFactory.providePronunciationApi(retrofit)
        val dataSource = RemoteSearchDataSource(
            api, StorageHelperImpl(context), LanguageDetector(api),
            FirebaseLoggingHandlerImpl(context), NetworkModule_ProvideMoshiFactory.provideMoshi(),
        )
        // The data source gives up after 2 s; a first call opens the connection on a busy machine.
        api.getSearchResult("dog")

        val result = (dataSource.fetchRemoteSearchResults("dog", false) as ApiOperationResult.Success).value!!
        assertEquals("dog", result.source)
        assertEquals("en", result.preferredLanguage)
        val pronunciations = result.enPagePronunciations!!
        // US before UK; the video URLs are the whole word and then each syllable.
        val (us, uk) = pronunciations.headwordPronunciations
        assertEquals(Region.UnitedStates to Region.UnitedKingdom, us.region to uk.region)
        assertEquals("dog", us.word)
        assertEquals(listOf("dɔg"), us.spellings.first { it.type == SpellingType.IPA }.syllables.map { it.value })
        assertEquals(2, us.videos!!.size)
        // The quick translation's pronunciations: Latin America before Spain, split on "*".
        val perro = pronunciations.quickdef1Pronunciations.first()
        assertEquals(Region.LatinAmerica, perro.region)
        assertEquals("perro", perro.word)
        assertEquals(listOf("pe", "rro"), perro.spellings.first { it.type == SpellingType.SPA }.syllables.map { it.value })
    }
}
