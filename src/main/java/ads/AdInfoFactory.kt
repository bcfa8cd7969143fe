/*
 * Builds the AdInfo for each AdUnit slot: its display size, an identifier, the unit's Amazon id,
 * the size converted to pixels and the Nimbus request fields. A second helper picks a random
 * string from a resource array.
 */
package ads

import adformat.AdPlacement
import adsize.DisplayAdSize
import android.content.Context
import app.util.dpToPx
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.ad.AdInfo
import com.caltavik.caltavik.model.ad.AdUnit
import kotlin.random.Random

/**
 * @param adUnit - Ad representation on the UI
 * @param isOneWidth - For Header and Adhesion, selects which of the two ad sizes, formats and ids is used
 */
fun Context.createAdInfo(adUnit: AdUnit, isOneWidth: Boolean): AdInfo {
    // The when has no else branch, so these four cases cover every AdUnit. isOneWidth only matters
    // for Header and Adhesion.
    return when (adUnit) {
        AdUnit.Header -> {
            // isOneWidth true picks the leaderboard size, identifier suffix 1 and leaderboard
            // placement together. False picks the banner size, suffix 2 and banner placement.
            val adSize = if (isOneWidth) DisplayAdSize.LEADERBOARD else DisplayAdSize.BANNER
            val identifier = if (isOneWidth) "HEADER_AD_ID_1" else "HEADER_AD_ID_2"
            val placement = if (isOneWidth) AdPlacement.LEADERBOARD else AdPlacement.BANNER
            // The two positional arguments are the height and then the width, each converted from
            // dp to pixels and truncated by toInt. nimbusPosition is the unit name lowercased, so
            // Header gives "header".
            AdInfo(
                id = identifier,
                size = adSize,
                amazonId = adUnit.adId,
                dpToPx(adSize.height).toInt(),
                dpToPx(adSize.width).toInt(),
                nimbusPosition = adUnit.name.lowercase(),
                nimbusFormat = placement,
                nimbusScreenPosition = 4
            )
        }
        AdUnit.Middle -> {
            // Middle and Middle2 share the medium rectangle size, placement and Nimbus screen
            // position. They differ only in id and in the name-derived fields; for example,
            // Middle2 gives nimbusPosition "middle2".
            with(DisplayAdSize.MEDIUM_RECTANGLE) {
                AdInfo(
                    id = "MIDDLE_AD_ID",
                    size = this,
                    amazonId = adUnit.adId,
                    dpToPx(height).toInt(),
                    dpToPx(width).toInt(),
                    nimbusPosition = adUnit.name.lowercase(),
                    nimbusFormat = AdPlacement.MEDIUM_RECTANGLE,
                    nimbusScreenPosition = 3
                )
            }
        }
        AdUnit.Middle2 -> {
            with(DisplayAdSize.MEDIUM_RECTANGLE) {
                AdInfo(
                    id = "MIDDLE_2_AD_ID",
                    size = this,
                    amazonId = adUnit.adId,
                    dpToPx(height).toInt(),
                    dpToPx(width).toInt(),
                    nimbusPosition = adUnit.name.lowercase(),
                    nimbusFormat = AdPlacement.MEDIUM_RECTANGLE,
                    nimbusScreenPosition = 3
                )
            }
        }
        AdUnit.Adhesion -> {
            val adSize = if (isOneWidth) DisplayAdSize.LEADERBOARD else DisplayAdSize.BANNER
            val identifier = if (isOneWidth) "ADHESION_AD_ID_1" else "ADHESION_AD_ID_2"
            val placement = if (isOneWidth) AdPlacement.LEADERBOARD else AdPlacement.BANNER
            AdInfo(
                id = identifier,
                size = adSize,
                amazonId = adUnit.adId,
                dpToPx(adSize.height).toInt(),
                dpToPx(adSize.width).toInt(),
                nimbusPosition = adUnit.name.lowercase(),
                nimbusFormat = placement,
                nimbusScreenPosition = 1
            )
        }
    }
}

/**
 * Kotlin's random on an array throws NoSuchElementException when the array is empty, so the
 * resource array needs at least one entry.
 */
fun Context.randomDisplayString(): String {
    val reviewLabels =
        resources.getStringArray(R.array.home_word_of_day_content_size)
    return reviewLabels.random(Random)
}
