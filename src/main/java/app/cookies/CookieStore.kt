package app.cookies

import kotlinx.coroutines.flow.Flow

/**
 * Keeps the session cookies (Set-Cookie header values) that the API sets;
 * [PersistentCookieJar] implements it.
 */
interface CookieStore {
    fun saveCookies(cookies: List<String>)

    fun cookieFlow(): Flow<List<String>>
}
