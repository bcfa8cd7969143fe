package Lb

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

/** Minified name of kotlinx.collections.immutable's extension functions. */
object a_2 {
    fun <E> b(vararg elements: E): c_2<E> = persistentListOf(*elements)

    fun <E> d(elements: Iterable<E>): b_2<E> = elements.toImmutableList()

    fun <E> e(elements: Iterable<E>): c_2<E> = elements.toPersistentList()
}
