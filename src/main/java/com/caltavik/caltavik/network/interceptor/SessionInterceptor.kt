/*
 * OkHttp Interceptor subtype that declares nothing beyond intercept.
 */
package com.caltavik.caltavik.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

interface SessionInterceptor : Interceptor {
    override fun intercept(
        chain: Interceptor.Chain,
    ): Response
}
