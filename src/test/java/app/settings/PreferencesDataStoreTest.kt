package app.settings

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.date.DateUtils
import app.pronunciation3.Region
import app.pronunciation3.SpellingType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesDataStoreTest {
    @Test
    fun storedChoicesReadBackAndUnsetOnesFallBackToTheirDefaults() = runBlocking {
        val store: DictionaryStorageManager = PreferencesDataStore(DateUtils(), ApplicationProvider.getApplicationContext<Context>())
        assertEquals(SpellingType.SPA, store.spellingType.first())
        assertEquals(Region.UnitedStates, store.enPronunciationRegion.first())
        assertEquals(Region.LatinAmerica, store.esPronunciationRegion.first())

        store.setSpellingType(SpellingType.IPA)
        store.setEsPronunciationRegion(Region.Spain)
        assertEquals(SpellingType.IPA, store.spellingType.first())
        assertEquals(Region.Spain, store.esPronunciationRegion.first())
        assertEquals(Region.UnitedStates, store.enPronunciationRegion.first())
    }
}
