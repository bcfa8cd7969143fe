package Ob

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** Minified name of kotlinx.coroutines' Dispatchers, as AdsVisibilityViewModel calls it: a() is the main dispatcher. */
object a0_2 {
    fun a(): MainCoroutineDispatcher = Dispatchers.Main
}
