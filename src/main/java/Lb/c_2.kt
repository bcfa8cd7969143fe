package Lb

/** Minified name of kotlinx.collections.immutable's PersistentList. */
typealias c_2<E> = kotlinx.collections.immutable.PersistentList<E>
