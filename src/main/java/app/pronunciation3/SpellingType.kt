/*
 * Names the three spelling systems with their label strings and maps names and display choices to
 * them.
 */
package app.pronunciation3

import androidx.annotation.StringRes
import com.caltavik.caltavik.R

enum class SpellingType(@StringRes val stringRes: Int) {
    SPA(R.string.pronunciation_spellings_es),
    IPA(R.string.pronunciation_spellings_ipa),
    ABC(R.string.pronunciation_spellings_en);

    companion object {
        /**
         * Matches enum names exactly and returns null for anything else, such as "ipa".
         */
        fun String.fromCode(): SpellingType? {
            return when (this) {
                SPA.name -> SPA
                IPA.name -> IPA
                ABC.name -> ABC
                else -> null
            }
        }

        fun SpellingType.getDisplayStringRes(senseContainsTwo: Boolean): Int {
            return when {
                this == SPA -> R.string.pronunciation_spellings_es_display
                this == IPA -> R.string.pronunciation_spellings_ipa_display
                // Only ABC uses the flag, choosing the short label when it is true; SPA and IPA
                // ignore it.
                this == ABC && senseContainsTwo -> R.string.pronunciation_spellings_en_display_short
                else -> R.string.pronunciation_spellings_en_display
            }

        }
    }
}
