package feature.wordtranslations

import androidx.annotation.StringRes
import com.caltavik.caltavik.R

/**
 * The group a word's translations are listed under: the common (quick) translations, then the others.
 */
enum class AdState(@StringRes val titleRes: Int) {
    Common(R.string.word_translations_common),
    Other(R.string.word_translations_other),
}
