/*
 * Builds analytics user properties and events for link clicks, page views and searches, and
 * forwards them to AnalyticsService. Counters are read from two places: the service's stored user
 * properties and UserStorageManager's local counts. trackPageView is the main path: it reads both
 * page-view counters, sends the updated user properties, then assembles the "Page Viewed" event.
 * When a query is present, it also advances the searched-queries counter. Session reset and user
 * identification delegate directly to the service.
 */
package analytics

import com.caltavik.caltavik.model.LANG as Language
import app.session.UserStorageManager
import app.util.firstCharOrEmpty
import app.util.trimAndLowercase
import com.caltavik.caltavik.model.referencepage.WordDefinition
import java.util.Locale
import org.json.JSONArray

class AnalyticsInteractor(
    private val analyticsService: AnalyticsService,
    private val userStorageManager: UserStorageManager,
) {
    /**
     * Reads the count from the service's user property and sends that value plus one (4 becomes
     * 5), while separately incrementing the local counter in UserStorageManager.
     */
    private fun sendQueriesSearchedCount() {
        val queriesSearchedCount = analyticsService.getIntUserProperty("Number of queries searched")
        userStorageManager.incrementQueriesSearched()
        analyticsService.sendUserProperty {
            putProperty("Number of queries searched", queriesSearchedCount + 1)
        }
    }

    fun resetSession() {
        analyticsService.reset()
    }

    fun trackLinkClick(linkText: String, linkValue: String?, linkSource: String?) {
        analyticsService.sendEvent("Link Clicked") {
            // Only the exact text "Quickdef" adds a type param; any other link text sends no type.
            if (linkText == "Quickdef") {
                putParam("type", "quickdef")
            }
            putParam("link_text", linkText)
            putParam("link_value", linkValue)
            putParam("link_source", linkSource)
        }
    }

    fun trackPageView(
        category: String,
        pageTitle: String,
        query: String? = null,
        definition: WordDefinition? = null,
        duration: String? = null,
        isTablet: Boolean,
    ) {
        val totalPageViews = analyticsService.getIntUserProperty("total_pageviews")
        // session_pageviews is sent exactly as read; this method never increments it.
        val sessionPageViews = userStorageManager.getSessionPageViewCount()

        analyticsService.sendUserProperty {
            putProperty("total_pageviews", totalPageViews + 1)
            putProperty("session_pageviews", sessionPageViews)
        }

        analyticsService.sendEvent("Page Viewed") {
            putParam("page_title", pageTitle)
            putParam("is_tablet", isTablet)
            if (query != null) {
                putParam("query_original", query)
                putParam("query", query.trimAndLowercase())
                putParam("query_first_letter", query.firstCharOrEmpty())
                putParam("query_char_length", query.length)
                // Splits on single spaces, so "hola  amigo" with two spaces counts 3 words and an
                // empty query counts 1.
                putParam("query_word_length", query.split(" ").size)
                // Called from inside the event builder block, so the searched-queries property is
                // sent while this event is still being assembled.
                sendQueriesSearchedCount()
            }
            if (definition != null) {
                putParam("result", definition.word)
                putParam("result_was_found", true)
                putParam("result_sources", JSONArray(definition.sources))
                // Locale.ROOT keeps the lowercasing independent of the device locale.
                val resultLang = if (definition.isSpanish) Language.ES.languageCode() else Language.EN.languageCode()
                putParam("result_lang", resultLang.lowercase(Locale.ROOT))
            } else {
                putParam("result_was_found", false)
            }
            if (duration != null) {
                // The backslash keeps the literal dollar sign in the param name instead of
                // starting a string template.
                putParam("\$duration", analyticsService.getElapsedTime(duration))
            }
            // The app source is only reported on the first page view of a session
            val sessionSource = analyticsService.getStringProperty("app_source_session")
            if (sessionSource.isNotEmpty() && sessionPageViews == 1) {
                putParam("app_source", sessionSource)
                val sessionSourceUrl = userStorageManager.getAppSourceUrl()
                // The URL is only attached when a non-empty session source was also reported.
                if (sessionSourceUrl.isNotEmpty()) {
                    putParam("app_source_url", sessionSourceUrl)
                }
            }

            // is_mt is true only when the title exactly equals "Machine Translation".
            putParam("is_mt", pageTitle == "Machine Translation")
            putParam("page_category", category)
        }
    }

    fun identifyUser(id: String) {
        analyticsService.identify(id)
    }
}
