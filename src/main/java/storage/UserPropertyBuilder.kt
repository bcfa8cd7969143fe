package storage

/**
 * A value computed once on first use that may be null (kotlin-reflect's NullableLazyValue under
 * its minified name, T nullable); invoke() gives it.
 */
interface UserPropertyBuilder<out T> : () -> T
