package storage

import kotlinx.coroutines.flow.Flow

object CookieUtils {
    /** The stored cookie list, then each one stored after it. */
    fun asFlow(storage: CookieStorage): Flow<List<String>> = storage.cookies
}
