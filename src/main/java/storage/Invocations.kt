/*
 * Adds invoke overloads that ignore the receiver and the property and call the no-argument invoke.
 */
package storage

import kotlin.reflect.KProperty

internal operator fun <T> AppTheme<T>.invoke(thisRef: Any?, p: KProperty<*>): T = invoke()
internal operator fun <T> UserPropertyBuilder<T>.invoke(thisRef: Any?, p: KProperty<*>): T = invoke()
