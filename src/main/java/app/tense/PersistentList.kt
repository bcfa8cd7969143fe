/*
 * Defines a read-only list type whose sublists are also of that type, backed by a view class that
 * holds the parent list and an offset range instead of copying elements. The range is checked
 * against the parent's size before the view's size is derived from it.
 */
package app.tense

import checks.checkElementIndex
import checks.checkRangeIndexes

/**
 * [PersistentList] is a read-only [List] whose [subList] views are [PersistentList]s as well.
 */
public interface PersistentList<out E> : List<E> {
    public override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
        return PersistentSubList(this, fromIndex, toIndex)
    }
}

private class PersistentSubList<out E>(
    private val source: PersistentList<E>,
    private val fromIndex: Int,
    private val toIndex: Int
) : AbstractList<E>(), PersistentList<E> {

    public override val size: Int

    init {
        checkRangeIndexes(fromIndex, toIndex, source.size)
        size = toIndex - fromIndex
    }

    public override operator fun get(index: Int): E {
        checkElementIndex(index, size)
        return source[fromIndex + index]
    }

    public override fun subList(fromIndex: Int, toIndex: Int): PersistentList<E> {
        checkRangeIndexes(fromIndex, toIndex, size)
        // Offsets are added to this view's own start so that the new view points straight at the
        // underlying source rather than wrapping this view. For example, a view over 2..8 asked
        // for 1..3 becomes a view over source 3..5.
        return PersistentSubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
    }
}
