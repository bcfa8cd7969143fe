/*
 * Reads the UI language and the learning language under different device locales and a stored
 * preference. A Spanish device gives ES and learns en, any other device gives EN and learns es,
 * and a stored pref_notification_lang of en overrides the device.
 */
package learninglanguage

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.model.LANG
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LanguageAccessorsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Fresh instances on every call, so each read sees the current qualifiers and preferences.
     */
    private fun uiLanguage(): LANG = LearningLanguageStorageImpl(context).getUiLanguage()

    private fun learningLanguage(): String =
        LearningLanguageAccessorImpl(BuildConfigAccessorImpl(), context).getLearningLanguage()

    @Test
    @Config(qualifiers = "es")
    fun spanishDeviceShowsSpanishAndLearnsEnglish() {
        assertEquals(LANG.ES, uiLanguage())
        assertEquals("es", uiLanguage().code)
        assertEquals("en", learningLanguage())
    }

    @Test
    fun anyOtherDeviceShowsEnglishAndLearnsSpanish() {
        RuntimeEnvironment.setQualifiers("fr")
        assertEquals(LANG.EN, uiLanguage())
        assertEquals("en", uiLanguage().languageCode())
        assertEquals("es", learningLanguage())
    }

    @Test
    fun theChosenLanguageWinsOverTheDevice() {
        // commit writes synchronously, so the value is stored before the accessor reads it;
        // without this entry the default, non-Spanish locale would give es.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_notification_lang", "en").commit()
        assertEquals("en", learningLanguage())
    }
}
