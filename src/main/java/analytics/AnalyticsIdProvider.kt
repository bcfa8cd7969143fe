package analytics

/**
 * The analytics id of this install (the analytics client's distinct id), which the learning feed
 * is asked for.
 */
interface AnalyticsIdProvider {
    fun getDistinctId(): String?

    /** The id as the feed request sends it; "" before the analytics client has one. */
    fun getAnalyticsId(): String = getDistinctId().orEmpty()
}
