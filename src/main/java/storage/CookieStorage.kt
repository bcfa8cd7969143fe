package storage

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The session cookies (Set-Cookie header values) last sent by the API, kept for the app's run.
 * Storing a new list replaces the old one and wakes the collectors of CookieUtils.asFlow.
 */
class CookieStorage {
    internal val cookies = MutableStateFlow<List<String>>(emptyList())

    fun store(cookies: List<String>) {
        this.cookies.value = cookies
    }

    /** Appends one entry to the stored list. */
    fun addEntry(entry: String) {
        cookies.value = cookies.value + entry
    }
}
