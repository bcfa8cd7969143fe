package app.cyrovan

import app.data.mapper.toWordTranslationsData
import app.language.LearningLanguageAccessor
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.model.referencepage.cyrovan.WordTranslationsData
import com.caltavik.caltavik.network.api.CyroVanApi

class WordTranslationRepository(
    private val cyroVanApi: CyroVanApi,
    private val learningLanguageAccessor: LearningLanguageAccessor,
) {

    /**
     * The id lookup runs only when useId matches whether Spanish is the learning language, e.g.
     * useId true with "es", or useId false with any other language. Id results keep their
     * translations; word results take the found words' text (ignoreOriginalWord false).
     */
    suspend fun fetchWordTranslations(
        wordId: String,
        word: String,
        useId: Boolean
    ) : ApiOperationResult<WordTranslationsData> =
        try {
            // Look up by id when useId agrees with Spanish being the learning language, otherwise by word.
            val translations = if (useId == (learningLanguageAccessor.getLearningLanguage() == "es")) cyroVanApi.getWordTranslationsById(
                language = learningLanguageAccessor.getLearningLanguage(),
                wordId = wordId,
            ).data.toWordTranslationsData(ignoreOriginalWord = true)
            else cyroVanApi.getWordTranslations(
                language = learningLanguageAccessor.getLearningLanguage(),
                translation = word
            ).data.toWordTranslationsData(ignoreOriginalWord = false)
            ApiOperationResult.Success(value = translations)
        } catch (e : NetworkException) {
            // Only NetworkException is caught, so other exceptions reach the caller. The when must
            // cover every subtype, so a new subtype needs a branch here.
            when (e) {
                is NetworkException.ApiException -> ApiOperationResult.Error.ApiError(
                    e.statusCode,
                    e.statusCodeDescription,
                    e.message
                )
                is NetworkException.UnknownException -> ApiOperationResult.Error.UnknownError(e.message)
                NetworkException.IoException -> ApiOperationResult.Error.NetworkError
            }
        }
}
