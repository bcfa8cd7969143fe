package storage

/**
 * A value computed once on first use and never null (kotlin-reflect's NotNullLazyValue under its
 * minified name); invoke() gives it.
 */
interface AppTheme<out T> : () -> T
