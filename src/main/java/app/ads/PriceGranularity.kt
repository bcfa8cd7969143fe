/*
 * Rounds a cent bid down to a step multiple, then clamps it; 457 with step 5 gives 455.
 */
package app.ads

import app.nimbus.Ad

class PriceGranularity(val minPrice: Int, val maxPrice: Int, private val step: Int) :
    WordTranslationRow {

    override fun formatPrice(ad: Ad): String {
        val bid = (ad.bidInCents() - ad.bidInCents() % step)
        return bid.coerceIn(minPrice, maxPrice).toString()
    }
}
