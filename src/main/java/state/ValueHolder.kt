package state

import kotlinx.coroutines.flow.MutableStateFlow

/** A value that can be read, set and swapped atomically: the state flows the view models hold. */
typealias ValueHolder<T> = MutableStateFlow<T>
