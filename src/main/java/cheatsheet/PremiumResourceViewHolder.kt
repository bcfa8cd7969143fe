/*
 * Binds one premium resource row by setting the title, loading the image with rounded corners and
 * darkening it with a translucent black filter; taps are reported upward as the row's adapter
 * position.
 */
package cheatsheet

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ResourceItemBinding
import coil.load
import coil.transform.RoundedCornersTransformation
import com.caltavik.caltavik.model.premiumresources.PremiumResourceItem

class PremiumResourceViewHolder(
  private val binding: ResourceItemBinding,
  private val onItemClicked: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

  init {
    binding.root.setOnClickListener {
      // A tap can land while the row is being removed or laid out, so NO_POSITION is dropped and
      // the callback never gets -1.
      if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
      onItemClicked(bindingAdapterPosition)
    }
  }

  fun bindItem(item: PremiumResourceItem) {
    binding.apply {
      titleText.setText(item.title)
      imageView.load(item.imageURL) {
        transformations(RoundedCornersTransformation(8f))
      }
      // The filter is set on the ImageView itself, so it tints whatever image Coil loads into it.
      imageView.setColorFilter(Color.parseColor("#61000000"))
    }
  }
}
