package translation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.R
import image.ImageSource

/** A promotion card: its icon, its title and, where it has one, its picture. */
data class PromoCardData(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val image: ImageSource? = null,
)

/** The cards the machine-translation screen shows for the vocabulary feature. */
object PromoCards {
    fun vocabulary() = PromoCardData(R.drawable.ic_nav_vocab, R.string.nav_tab_vocabulary)

    fun vocabularyUpsell() = PromoCardData(R.drawable.ic_nav_vocab, R.string.get_premium_button_title)
}
