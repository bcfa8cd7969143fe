package app.tense

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentList as SearchItemList
import kotlinx.collections.immutable.persistentListOf as persistentVectorOf

/**
 * Returns an empty, immutable [SearchItemList].
 */
fun <E> emptyPersistentList(): SearchItemList<E> = persistentVectorOf()

/**
 * Returns an immutable list containing the specified [elements].
 */
fun <T> persistentListOf(vararg elements: T): SearchItemList<T> =
    persistentVectorOf<T>().addAll(elements.asList())

/**
 * Adds all of the elements of the given [elements] collection to this [SearchItemList] and returns the resulting
 * [SearchItemList].
 */
fun <E> SearchItemList<E>.addAllTo(elements: Iterable<E>): SearchItemList<E> =
    when (elements) {
        is Collection<E> -> addAll(elements)
        else -> {
            // Iterables that are not Collections go through a builder: every element is added in
            // one pass, then build() yields the resulting list.
            builder().also { it.addAll(elements) }.build()
        }
    }

/**
 * Returns a [PersistentList] containing all elements.
 *
 * If the given collection is already a [PersistentList], it is returned.
 */
public inline fun <T> Iterable<T>.asPersistentList(): PersistentList<T> =
    this as? PersistentList<T> ?: toPersistentList()

/**
 * Returns a [SearchItemList] containing all elements.
 *
 * If the given collection is already a [SearchItemList], it is returned.
 * A [SearchItemList.Builder] is built and returned as a [SearchItemList].
 */
fun <T> Iterable<T>.toPersistentList(): SearchItemList<T> =
    when (this) {
        is SearchItemList<T> -> this
        is SearchItemList.Builder<T> -> build()
        else ->
            emptyPersistentList<T>().addAllTo(this)
    }
