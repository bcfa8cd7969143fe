/*
 * Fills a hub card with a section's title and subtitle and a horizontal list of its sheets. A
 * tapped sheet is reported to the listener together with its section.
 */
package cheatsheet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caltavik.caltavik.databinding.PremiumResourcesItemBinding
import com.caltavik.caltavik.model.premiumresources.PremiumResourceItem
import com.caltavik.caltavik.model.premiumresources.PremiumResourceSection

/** One card of the hub: a section's title and description over its sheets, each opened by a tap. */
class PremiumResourceSectionViewHolder(
    private val binding: PremiumResourcesItemBinding,
    private val listener: ((PremiumResourceSection, PremiumResourceItem) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(section: PremiumResourceSection) {
        binding.sectionTitle.setText(section.title)
        binding.sectionSubtitle.setText(section.subTitle)
        // bind builds a new layout manager and adapter on every call, so a recycled holder shows
        // only the section bound last.
        binding.itemsRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // With a null listener, taps do nothing.
        binding.itemsRecyclerView.adapter = PremiumResourcesAdapter2(section.resourceItems) { item ->
            listener?.invoke(section, item as PremiumResourceItem)
        }
    }
}
