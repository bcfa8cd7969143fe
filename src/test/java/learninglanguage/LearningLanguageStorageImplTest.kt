package learninglanguage

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.caltavik.caltavik.model.LANG
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LearningLanguageStorageImplTest {
    private fun uiLanguage(): LANG =
        LearningLanguageStorageImpl(ApplicationProvider.getApplicationContext<Context>()).getUiLanguage()

    @Test
    @Config(qualifiers = "es")
    fun spanishDeviceShowsSpanishTexts() {
        assertEquals(LANG.ES, uiLanguage())
        assertEquals("es", uiLanguage().code)
    }

    @Test
    fun anyOtherDeviceLanguageShowsEnglish() {
        RuntimeEnvironment.setQualifiers("fr")
        assertEquals(LANG.EN, uiLanguage())
        assertEquals("en", uiLanguage().languageCode())
    }
}
