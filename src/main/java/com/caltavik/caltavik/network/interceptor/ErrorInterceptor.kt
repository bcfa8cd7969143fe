/*
 * OkHttp Interceptor subtype whose only member re-declares intercept.
 */
package com.caltavik.caltavik.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

interface ErrorInterceptor : Interceptor {
    override fun intercept(
        chain: Interceptor.Chain,
    ): Response
}
