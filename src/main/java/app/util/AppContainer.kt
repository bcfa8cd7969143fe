package app.util

import storage.CookieStorage

/**
 * App-wide holders that outlive the objects using them.
 */
object AppContainer {
    private val cookies = CookieStorage()

    /** The one cookie storage, so every PersistentCookieJar sees the same cookies. */
    fun cookieStorage(): CookieStorage = cookies
}
