package lorlelin

/** Inserts at the index, or appends when there is none. */
fun <T> MutableList<T>.addAtIndex(index: Int?, item: T) {
    if (index != null && index in 0..size) add(index, item) else add(item)
}

/** Removes the item at the index, if there is one. */
fun <T> MutableList<T>.removeAtIndex(index: Int?) {
    if (index != null && index in indices) removeAt(index)
}
