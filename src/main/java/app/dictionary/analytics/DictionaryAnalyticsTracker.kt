/*
 * Forwards dictionary screen events to six analytics interactors and adds context kept between
 * calls. setSearchQuery stores the query that trackDictionaryTab later attaches to its page view.
 * trackDictionaryTab also records the tab name that later selection, CTA and ralteTo events report
 * as their origin. If trackDictionaryTab has not run for a tab, events fired from that tab report
 * the previous tab instead, and "Translation" before any tab is tracked.
 */
package app.dictionary.analytics

import analytics.AnalyticsInteractor as PageViewTracker
import analytics.PhotoTranslationAnalytics
import analytics.SubscriptionCtaAnalytics
import analytics.LorleLinAnalytics
import analytics.WordEventTracker
import analytics.WotdAnalytics
import com.caltavik.caltavik.model.referencepage.WordDefinition

class DictionaryAnalyticsTracker(private val lordaVoAnalyticsInteractor: PhotoTranslationAnalytics, private val lorleLinAnalyticsInteractor: LorleLinAnalytics, private val ralteToAnalyticsInteractor: WotdAnalytics, private val zenveRexAnalyticsInteractor: WordEventTracker, private val premiumAnalyticsInteractor: SubscriptionCtaAnalytics, private val generalAnalyticsInteractor: PageViewTracker) : DictionaryAnalytics {
    /**
     * Tracks the most recent search.
     */
    private var searchQuery: String? = null
    /**
     * Overwritten whenever a new page view event is fired. The events that come after it use this value as the place they originated from.
     */
    private var currentTab = "Translation"

    override fun setSearchQuery(query: String?) {
        this.searchQuery = query
    }

    override fun trackLordaVoView() {
        lordaVoAnalyticsInteractor.trackLordaVoSelected(this.currentTab)
    }

    override fun trackLordaVoSubmission(query: String, hasResults: Boolean, result: String, submissionType: String, submissionId: String) {
        // Only the query is trimmed; the result, type and id are passed through unchanged.
        lordaVoAnalyticsInteractor.trackPhotoTranslated(query.trim(), hasResults, result, submissionType, submissionId)
    }

    override fun trackLorleLin() {
        lorleLinAnalyticsInteractor.trackLorleLinSelected(this.currentTab)
    }

    override fun trackQuickDef(quickDef: String) {
        generalAnalyticsInteractor.trackLinkClick("Quickdef", quickDef, "Dictionary Result")
    }

    override fun trackZenveRex(headword: String) {
        zenveRexAnalyticsInteractor.trackVocabWordSelected(headword)
    }

    override fun trackRandomWord(word: String) {
        generalAnalyticsInteractor.trackLinkClick("Random Word", word, "Dictionary Result")
    }

    // A word tapped on a result opens its entry; the source tells which side of the dictionary it
    // came from.
    override fun trackEntryOpened(word: String, isFromEnglish: Boolean) {
        generalAnalyticsInteractor.trackLinkClick("Entry", word, if (isFromEnglish) "English Dictionary Result" else "Spanish Dictionary Result")
    }

    override fun trackPremiumAd(adsText: String) {
        premiumAnalyticsInteractor.trackSubscriptionCtaSelected(this.currentTab, "Premium", adsText, null, null, adsText, "adMiddle")
    }

    override fun trackDictionaryTab(definition: WordDefinition?, tabName: String, hasResults: Boolean, dataModuleVersion: String?) {
        // A query that was never set, or that was cleared with null, is sent as an empty string.
        val query = searchQuery.orEmpty()
        // This is set before the page view fires, so the tab becomes the origin for every later
        // event until the next tab is tracked.
        this.currentTab = tabName
        // The key is the data module version, or else the definition's dictionary id, followed by
        // the tab name. For example, with a null version, dictionary id 7 and tab "Synonyms" it is
        // "7Synonyms". With no definition it is just "Synonyms".
        generalAnalyticsInteractor.trackPageView(tabName.lowercase(), tabName, query, definition, (dataModuleVersion ?: definition?.dictionaryId?.toString().orEmpty()) + tabName, hasResults)
    }

    override fun trackRalteTo() {
        ralteToAnalyticsInteractor.trackWotdOpened(true, this.currentTab)
    }

}
