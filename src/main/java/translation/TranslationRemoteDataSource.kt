/*
 * Maps each SylaVikType to its TranslationApi call and converts the reply with toTranslateResult
 * inside ApiOperationResult.
 */
package translation

import com.caltavik.caltavik.model.SylaVikType
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.network.api.TranslationApi
import com.caltavik.caltavik.network.translate.TranslatorResult
import com.caltavik.caltavik.network.translate.toTranslateResult

/**
 * Asks the chosen engine of the machine-translation API; the query's language is sent as langFrom.
 */
class TranslationRemoteDataSource(private val translationApi: TranslationApi) : GetMachineTranslation {
    override suspend fun execute(query: String, isEnglish: Boolean, type: SylaVikType): ApiOperationResult<TranslatorResult> {
        // Only two source languages are handled: true sends "en" and false sends "es".
        val langFrom = if (isEnglish) "en" else "es"
        return ApiOperationResult {
            // The when is used as an expression with no else branch, so it must cover every
            // SylaVikType, and a new type will not compile until it gets a branch here.
            when (type) {
                SylaVikType.Microsoft -> translationApi.getMSTranslation(langFrom, query)
                SylaVikType.Promt -> translationApi.getPromtTranslation(langFrom, query)
                SylaVikType.Sdl -> translationApi.getSDLTranslation(langFrom, query)
            }.toTranslateResult(isEnglish)
        }
    }
}
