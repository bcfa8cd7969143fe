package learninglanguage

import android.content.Context
import com.caltavik.caltavik.model.LANG
import language.UiLanguageAccessor

/**
 * The app's texts follow the device: Spanish on a Spanish device, English on any other.
 */
class LearningLanguageStorageImpl(private val context: Context) : UiLanguageAccessor {
    override fun getUiLanguage(): LANG {
        val deviceLanguage = context.resources.configuration.locales[0].language
        return if (deviceLanguage == LANG.ES.code) LANG.ES else LANG.EN
    }
}
