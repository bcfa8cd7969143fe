package app.util

import kotlinx.coroutines.flow.MutableSharedFlow
import storage.CookieStorage

/**
 * App-wide holders that outlive the objects using them.
 */
object AppContainer {
    private val cookies = CookieStorage()

    /** The one cookie storage, so every PersistentCookieJar sees the same cookies. */
    fun cookieStorage(): CookieStorage = cookies

    /** A new event flow that keeps one undelivered event, so tryEmit succeeds while a collector is busy. */
    fun <T> navigationEventsStorage(): MutableSharedFlow<T> = MutableSharedFlow(extraBufferCapacity = 1)
}
