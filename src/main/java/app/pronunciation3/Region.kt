/*
 * Lists the four pronunciation regions, each with a code, flag drawable and name string, and maps
 * a code back to a region.
 */
package app.pronunciation3

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.caltavik.caltavik.R

enum class Region(val code: String, @DrawableRes val iconRes: Int, @StringRes val nameRes: Int) {
    LatinAmerica("LATAM", R.drawable.latin_america_flag, R.string.pronunciation_latin_america),
    Spain("SPAIN", R.drawable.spain_flag, R.string.pronunciation_spain), //Europe
    UnitedStates("US", R.drawable.united_states_flag, R.string.pronunciation_united_states),
    UnitedKingdom("UK", R.drawable.united_kingdom_flag, R.string.pronunciation_united_kingdom);

    companion object {
        /**
         * Codes must match exactly, so any other string, such as "us" or "", falls through to
         * UnitedKingdom.
         */
        fun String.fromCode(): Region {
            return when (this) {
                LatinAmerica.code -> LatinAmerica
                Spain.code -> Spain
                UnitedStates.code -> UnitedStates
                else -> UnitedKingdom
            }
        }
    }
}
