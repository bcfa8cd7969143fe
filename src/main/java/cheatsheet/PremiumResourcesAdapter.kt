/*
 * Feeds a RecyclerView with two fixed cards, a cheat sheet section and a phrasebook section. Each
 * card takes its content in Spanish or English from PremiumResourceHubPageContent, depending on
 * the notification language code. The click listener stored by setClickListener is handed to each
 * view holder when the holder is created, so it must be set before the list creates its holders.
 */
package cheatsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics2.NotificationLanguage
import com.caltavik.caltavik.databinding.PremiumResourcesItemBinding
import com.caltavik.caltavik.model.premiumresources.PremiumResourceHubPageContent
import com.caltavik.caltavik.model.premiumresources.PremiumResourceItem
import com.caltavik.caltavik.model.premiumresources.PremiumResourceSection

class PremiumResourcesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var clickListener: ((PremiumResourceSection, PremiumResourceItem) -> Unit)? = null

    companion object {
        private const val CHEAT_SHEET_CARD = 0
        private const val PHRASEBOOK_CARD = 1
    }

    fun setClickListener(listener: (PremiumResourceSection, PremiumResourceItem) -> Unit) {
        clickListener = listener
    }

    override fun getItemCount(): Int {
        // The count is fixed at two, matching CHEAT_SHEET_CARD and PHRASEBOOK_CARD, so only
        // positions 0 and 1 are ever bound.
        return 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PremiumResourcesItemBinding.inflate(LayoutInflater.from(parent.context))
        // This captures the listener's value at creation time. A listener set later does not reach
        // holders that already exist.
        val listener = clickListener
        return PremiumResourceSectionViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? PremiumResourceSectionViewHolder)?.let { viewHolder ->
            val languageCode = NotificationLanguage.getLanguageCode(holder.itemView.context)
            // "ES".lowercase() is "es" and the comparison is case-sensitive. Any other code,
            // including null, falls back to English.
            val isSpanish = (languageCode == "ES".lowercase())

            val premiumResources: PremiumResourceSection? = when (position) {
                CHEAT_SHEET_CARD ->
                    if (isSpanish)
                        PremiumResourceHubPageContent.cheatSheetSectionLearningEs
                    else
                        PremiumResourceHubPageContent.cheatSheetSectionLearningEn
                PHRASEBOOK_CARD ->
                    if (isSpanish)
                        PremiumResourceHubPageContent.phrasebookSectionLearningEs
                    else
                        PremiumResourceHubPageContent.phrasebookSectionLearningEn
                else -> null
            }

            premiumResources?.let {
                viewHolder.bind(premiumResources)
            }
        }
    }
}
