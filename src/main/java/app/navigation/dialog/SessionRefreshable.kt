package app.navigation.dialog

/**
 * A context that reloads what depends on the signed-in user; UserSession.login calls refresh on
 * it after a premium sign-in.
 */
interface SessionRefreshable {
    fun refresh()
}
