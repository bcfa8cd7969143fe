/*
 * Builds translation-feature analytics events: one records a translated voice query with both
 * texts cut to a maximum length, another records the feature being selected from a page.
 */
package analytics

import kotlin.math.min

class LorleLinAnalytics(
  private val analyticsService: AnalyticsService
) {

  fun trackVoiceQueryTranslated(query: String, translatingToSpanish: Boolean, result: String) {
    // The flag sets the direction: true means an English query with a Spanish result, false the
    // reverse.
    val sourceLanguage = if (translatingToSpanish) "en" else "es"
    val resultLanguage = if (translatingToSpanish) "es" else "en"
    analyticsService.sendEvent("Voice Query Translated") {
      // Lengths come from the full strings, so a 300-character query sends its first 254
      // characters with query_char_length 300.
      val queryTruncated = query.substring(
        startIndex = 0,
        endIndex = min(query.length, MAX_LENGTH)
      )
      putParam("query", queryTruncated)
      putParam("query_char_length", query.length)
      putParam("source_lang", sourceLanguage)
      val resultTruncated = result.substring(
        startIndex = 0,
        endIndex = min(result.length, MAX_LENGTH)
      )
      putParam("result", resultTruncated)
      putParam("result_lang", resultLanguage)
      putParam("result_char_length", result.length)
    }
  }

  fun trackLorleLinSelected(pageTitle: String) {
    analyticsService.sendEvent("Voice Translation Selected") {
      putParam("page_title", pageTitle)
    }
  }

  companion object {
    // Longest query or result text sent with the event.
    private const val MAX_LENGTH = 254
  }
}
