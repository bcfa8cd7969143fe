/*
 * Declares the reference page's analytics with one method for each event, and the values that
 * event carries as its parameters.
 */
package app.dictionary.analytics

import com.caltavik.caltavik.model.referencepage.WordDefinition

/** The reference page's analytics; [DictionaryAnalyticsTracker] sends them. */
interface DictionaryAnalytics {
    fun setSearchQuery(query: String?)

    fun trackLordaVoView()

    fun trackLordaVoSubmission(query: String, hasResults: Boolean, result: String, submissionType: String, submissionId: String)

    fun trackLorleLin()

    fun trackQuickDef(quickDef: String)

    fun trackZenveRex(headword: String)

    fun trackRandomWord(word: String)

    fun trackEntryOpened(word: String, isFromEnglish: Boolean)

    fun trackPremiumAd(adsText: String)

    /**
     * Beside setSearchQuery, this is the only method with nullable parameters: the definition and
     * the data module version may both be absent.
     */
    fun trackDictionaryTab(definition: WordDefinition?, tabName: String, hasResults: Boolean, dataModuleVersion: String?)

    fun trackRalteTo()
}
