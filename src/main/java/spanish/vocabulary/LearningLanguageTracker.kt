package spanish.vocabulary

import com.caltavik.caltavik.model.premiumresources.PremiumResourceItem

/**
 * Picks the premium resource (cheat sheet or phrasebook) suggested on a word's reference page.
 */
interface LearningLanguageTracker {
    fun createPremiumItem(word: String, quickDefinition1: String, quickDefinition2: String?): PremiumResourceItem?
}
