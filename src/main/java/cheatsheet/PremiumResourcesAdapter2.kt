/*
 * Shows a fixed list of premium resources as RecyclerView rows. Each holder gets this adapter's
 * onItemClicked, which turns the holder's position back into its item and hands that item to the
 * caller's callback typed as Any?.
 */
package cheatsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ResourceItemBinding
import com.caltavik.caltavik.model.premiumresources.PremiumResourceItem

class PremiumResourcesAdapter2(
  private val items: List<PremiumResourceItem>,
  private val onResourceItemClicked: (Any?) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    ResourceItemBinding.inflate(LayoutInflater.from(parent.context))
      .run {
        PremiumResourceViewHolder(this@run, this@PremiumResourcesAdapter2::onItemClicked)
      }

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Holders of any other type are left unbound.
    when (holder) {
      is PremiumResourceViewHolder -> holder.bindItem(items[position])
    }
  }

  /**
   * Positions arrive already filtered of NO_POSITION by the holder, so indexing items here stays
   * in range while the list is unchanged.
   */
  private fun onItemClicked(adapterPosition: Int) {
    onResourceItemClicked(items[adapterPosition])
  }
}
