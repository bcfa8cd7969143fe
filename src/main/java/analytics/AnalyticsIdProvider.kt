package analytics

/**
 * The analytics id of this installation, which the learning feed request carries.
 */
interface AnalyticsIdProvider {
    fun getDistinctId(): String?

    fun getAnalyticsId(): String? = getDistinctId()
}
