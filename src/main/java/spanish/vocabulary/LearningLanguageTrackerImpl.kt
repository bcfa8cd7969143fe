/*
 * Suggests a premium resource for a reference page. getSuggestedContent takes the page for the
 * selected language direction, but only when that page has a conjugation. It passes the page's
 * headword and quick definitions to createPremiumItem, which matches them against the resource
 * titles for the user's learning language.
 */
package spanish.vocabulary

import app.dictionary.model.SuggestedContentData
import app.dictionary.model.toSuggestedContentData
import app.language.LearningLanguageAccessor
import com.caltavik.caltavik.model.premiumresources.PremiumResourceHubPageContent
import com.caltavik.caltavik.model.premiumresources.PremiumResourceItem
import com.caltavik.caltavik.model.referencepage.ReferencePageData

/**
 * Suggests the first resource of the user's learning language whose title names the word or one of
 * its quick definitions, e.g. "Ser vs. Estar" for "ser"; null when none does.
 */
class LearningLanguageTrackerImpl(
    private val learningLanguageAccessor: LearningLanguageAccessor,
) : LearningLanguageTracker {
    override fun createPremiumItem(
        word: String,
        quickDefinition1: String,
        quickDefinition2: String?,
    ): PremiumResourceItem? {
        // Terms are trimmed and lowercased, and a null second definition is dropped. Titles are
        // split on runs of non-letters, so "Ser vs. Estar" gives ser, vs and estar. A match needs
        // a whole title word equal to a term.
        val terms = listOfNotNull(word, quickDefinition1, quickDefinition2).map { it.trim().lowercase() }
        val learningLanguage = learningLanguageAccessor.learningLanguage
        return with(PremiumResourceHubPageContent) {
            // Sections are searched in this order after filtering, so the first matching item
            // wins.
            listOf(cheatSheetSectionLearningEs, phrasebookSectionLearningEs, cheatSheetSectionLearningEn, phrasebookSectionLearningEn)
        }
            .filter { it.learningLang == learningLanguage }
            .flatMap { it.resourceItems }
            .firstOrNull { item -> item.title.lowercase().split(Regex("[^\\p{L}]+")).any { it in terms } }
    }

    override fun getSuggestedContent(referencePageData: ReferencePageData): SuggestedContentData? {
        val page = with(referencePageData) { if (isEnToEsSelected) enToEs else esToEn }
            ?.takeIf { it.conjugation != null } ?: return null
        return createPremiumItem(page.headword.word, page.firstQuickDef.word, page.secondQuickDef?.word)
            ?.toSuggestedContentData()
    }
}
