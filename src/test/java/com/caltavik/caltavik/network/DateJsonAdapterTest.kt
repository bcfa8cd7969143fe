/*
 * Parses 61 distinct timestamps 300 times over on each of two threads, all through the single Date
 * adapter from the app's Moshi. The results are compared with what a new SimpleDateFormat parses
 * for each text, so any shared parser state that mixes fields between threads makes the lists
 * differ.
 */
package com.caltavik.caltavik.network

import com.caltavik.caltavik.network.di.NetworkModule_ProvideMoshiFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The app's one Moshi reads the word-of-the-day dates right while two syncs parse at once. */
class DateJsonAdapterTest {
    @Test
    fun datesReadOnTwoThreadsAtOnceStayRight() {
        val adapter = NetworkModule_ProvideMoshiFactory.provideMoshi().adapter(Date::class.java)
        // Month it % 12 + 1 runs from 1 to 12 and day it % 28 + 1 from 1 to 28, valid in any
        // month; for example, 13 gives "2026-02-14T10:09:04".
        val texts = (1..61).map { "2026-%02d-%02dT10:09:04".format(it % 12 + 1, it % 28 + 1) }
        // A new formatter for each text, so the expected dates involve no sharing.
        val expected = texts.map { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(it) }
        val sync = Callable { (1..300).flatMap { texts.map { adapter.fromJson("\"$it\"") } } }
        val pool = Executors.newFixedThreadPool(2)
        // invokeAll waits for both tasks and returns their futures in task order, each holding 300
        // × 61 dates.
        val read = pool.invokeAll(listOf(sync, sync)).flatMap { it.get() }
        pool.shutdown()
        // 600 copies = 2 tasks × 300 rounds of the 61 expected dates.
        assertEquals(List(600) { expected }.flatten(), read)
    }
}
