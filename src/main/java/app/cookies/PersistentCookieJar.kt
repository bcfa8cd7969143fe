package app.cookies

import storage.CookieStorage
import storage.CookieUtils
import kotlinx.coroutines.flow.Flow
import app.util.AppContainer
import okhttp3.Cookie

class PersistentCookieJar() : CookieStore {

    /**
     * Resolved once per jar, so every save and load goes through the same storage.
     */
    private val cookieStorage: CookieStorage = AppContainer.cookieStorage()

    override fun saveCookies(cookies: List<Cookie>) {
        cookieStorage.store(cookies)
    }

    override fun loadCookies(): Flow<List<Cookie>> {
        return CookieUtils.asFlow(cookieStorage)
    }
}
