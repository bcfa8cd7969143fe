package app.ranking

abstract class RankedItem : Comparable<@JvmSuppressWildcards RankedItem> {
    abstract val sortKey: AnalyticsTracker

    abstract val isLowPriority: Boolean

    /**
     * Items are sorted by [sortKey]. On a tie, an item that is not low priority
     * sorts after one that is.
     */
    open fun compareRank(other: RankedItem): Int {
        val result = sortKey.compareTo(other.sortKey)
        return if (result == 0 && !isLowPriority && other.isLowPriority) {
            1
        } else if (result == 0 && isLowPriority && !other.isLowPriority) {
            -1
        } else result
    }

    /**
     * Sorting goes through compareRank, so subclasses that override it change the order.
     */
    override fun compareTo(other: RankedItem): Int {
        return compareRank(other)
    }
}
