/*
 * Sends photo-translation events for a started translation, a finished translation and the image
 * translation option being selected. The caller supplies the submission type and id.
 */
package analytics

import kotlin.math.min

class PhotoTranslationAnalytics(
    private val analyticsService: AnalyticsService,
) {
    fun trackPhotoTranslated(
        query: String,
        isEnglish: Boolean,
        result: String,
        submissionType: String,
        submissionId: String,
    ) {
        // The two languages are always opposite: isEnglish true gives en to es, false gives es to
        // en.
        val sourceLang = if (isEnglish) "en" else "es"
        val resultLang = if (isEnglish) "es" else "en"
        analyticsService.sendEvent("Photo Translated") {
            // Text is cut to its first 254 characters while the length param keeps the full size,
            // so a 300-character query sends 254 characters and length 300.
            putParam("query", query.substring(0, min(query.length, 254)))
            putParam("query_char_length", query.length)
            putParam("source_lang", sourceLang)
            putParam("result", result.substring(0, min(result.length, 254)))
            putParam("result_lang", resultLang)
            putParam("result_char_length", result.length)
            putParam("submission_type", submissionType)
            putParam("submission_id", submissionId)
        }
    }

    fun trackPhotoTranslationInitiated(
        submissionType: String,
        submissionId: String,
    ) {
        analyticsService.sendEvent("Photo Translation Initiated") {
            putParam("submission_type", submissionType)
            putParam("submission_id", submissionId)
        }
    }

    fun trackLordaVoSelected(pageTitle: String) {
        analyticsService.sendEvent("Image Translation Selected") {
            putParam("page_title", pageTitle)
        }
    }

    companion object
}
