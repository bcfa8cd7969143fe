package Rb

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Minified name of kotlinx.coroutines' flow helpers: a() is asSharedFlow. */
object h {
    fun <T> a(flow: MutableSharedFlow<T>): SharedFlow<T> = flow.asSharedFlow()
}
