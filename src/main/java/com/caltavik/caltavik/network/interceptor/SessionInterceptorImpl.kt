/*
 * Sets the stored Authorization header on each request when the session user has a non-empty
 * identifier. Then, only for calls whose URL contains /session/authenticated-user, it passes that
 * response's Set-Cookie values to the cookie store.
 */
package com.caltavik.caltavik.network.interceptor

import app.cookies.CookieStore
import okhttp3.Interceptor
import okhttp3.Response
import analytics2.UserSession
import app.session.UserStorageManager

class SessionInterceptorImpl(
    private val userStorageManager: UserStorageManager,
    private val cookiesHandler: CookieStore,
) : SessionInterceptor {
    private fun updateCookies(cookies: List<String>) {
        // With no Set-Cookie headers, saveCookies is never called, so the store is not touched.
        if (cookies.isNotEmpty()) {
            cookiesHandler.saveCookies(cookies)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val authRequestBuilder = request.newBuilder()
        val user = UserSession.getUser()
        if (user.identifier.isNotEmpty()) {
            authRequestBuilder.header(KEY_AUTHORIZATION_HEADER, userStorageManager.getAuthHeader())
        }

        val response = chain.proceed(authRequestBuilder.build())

        // This runs after proceed because the cookies come from the response. The match is a
        // substring of the full URL, including the query.
        if (isAuthenticationRequest(chain)) {
            val headers = response.headers("Set-Cookie")
            updateCookies(headers)
        }

        return response
    }

    companion object {
        private const val KEY_AUTHORIZATION_HEADER = "Authorization"

        private fun getRequestUrl(chain: Interceptor.Chain): String = chain.request().url.toUri().toString()

        private fun isAuthenticationRequest(chain: Interceptor.Chain): Boolean =
            getRequestUrl(chain).contains("/session/authenticated-user")
    }
}
