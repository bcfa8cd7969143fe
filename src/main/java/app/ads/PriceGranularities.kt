/*
 * Sorts its buckets by minimum price once, then formats a bid with the first bucket whose maximum
 * exceeds it, falling back to the last bucket.
 */
package app.ads

import app.nimbus.Ad

class PriceGranularities(vararg val granularities: PriceGranularity) : WordTranslationRow, Comparator<PriceGranularity> {
    init {
        granularities.sortWith(this)
    }

    override fun formatPrice(ad: Ad) = granularities.find { ad.bidInCents() < it.maxPrice }?.formatPrice(ad)
        ?: granularities.last().formatPrice(ad)

    override fun compare(
        o1: PriceGranularity,
        o2: PriceGranularity
    ) = o1.minPrice - o2.minPrice
}
