/*
 * Exposes an enum entries array as a read-only list whose lookups use each entry's ordinal instead
 * of scanning. When serialized, it is written as a d holding only the enum class.
 */
package ka

import java.io.Serializable

internal class c_2<T : Enum<T>>(entries: Array<out T>) : AbstractList<T>(), a_2<T>, Serializable {
    private val b: Array<out T> = entries

    // Serialization by references
    private fun writeReplace(): Any = d(b)

    override val size: Int get() = b.size

    override fun get(index: Int): T {
        checkElementIndex(index, b.size)
        return b[index]
    }

    override fun contains(element: T): Boolean = containsEntry(element)
    /**
     * True only if the slot at the entry's ordinal holds that same instance; ordinal 5 in a
     * three-element array yields null, so false.
     */
    private fun containsEntry(element: T): Boolean = b.getOrNull(element.ordinal) === element

    override fun indexOf(element: T): Int = indexOfEntry(element)
    private fun indexOfEntry(element: T): Int {
        val ordinal = element.ordinal
        return if (b.getOrNull(ordinal) !== element) -1 else ordinal
    }

    /**
     * Each entry can sit only at its ordinal, so the first and last index match.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}

/**
 * The standard library's AbstractList.checkElementIndex, which is internal to it: throws unless
 * [index] lies in 0 until [size].
 */
private fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}
