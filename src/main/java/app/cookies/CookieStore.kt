package app.cookies

import kotlinx.coroutines.flow.Flow
import okhttp3.Cookie

/**
 * Keeps the session cookies that the API sets; [PersistentCookieJar] implements it.
 */
interface CookieStore {
    fun saveCookies(cookies: List<Cookie>)

    fun loadCookies(): Flow<List<Cookie>>
}
