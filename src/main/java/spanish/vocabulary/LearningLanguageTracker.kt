package spanish.vocabulary

import app.dictionary.model.SuggestedContentData
import com.caltavik.caltavik.model.premiumresources.PremiumResourceItem
import com.caltavik.caltavik.model.referencepage.ReferencePageData

/**
 * Picks the premium resource (cheat sheet or phrasebook) suggested on a word's reference page.
 */
interface LearningLanguageTracker {
    fun createPremiumItem(word: String, quickDefinition1: String, quickDefinition2: String?): PremiumResourceItem?

    /** The resource suggested on the conjugation page of the selected language page, if it has one. */
    fun getSuggestedContent(referencePageData: ReferencePageData): SuggestedContentData?
}
