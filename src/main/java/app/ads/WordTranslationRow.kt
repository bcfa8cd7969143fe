/*
 * Shared contract of single price buckets and bucket tables: format an ad's bid.
 */
package app.ads

import app.nimbus.Ad

interface WordTranslationRow {
    fun formatPrice(ad: Ad): String
}
