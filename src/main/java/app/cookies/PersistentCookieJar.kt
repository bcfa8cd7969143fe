/*
 * Backs CookieStore with the CookieStorage fetched from AppContainer at construction; saving
 * writes the cookie strings to it, and cookieFlow reads it back through CookieUtils.asFlow.
 */
package app.cookies

import storage.CookieStorage
import storage.CookieUtils
import kotlinx.coroutines.flow.Flow
import app.util.AppContainer

class PersistentCookieJar() : CookieStore {

    private val cookieStorage: CookieStorage = AppContainer.cookieStorage()

    override fun saveCookies(cookies: List<String>) {
        cookieStorage.store(cookies)
    }

    override fun cookieFlow(): Flow<List<String>> {
        return CookieUtils.asFlow(cookieStorage)
    }
}
