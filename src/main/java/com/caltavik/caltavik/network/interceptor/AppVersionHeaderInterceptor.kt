/*
 * OkHttp Interceptor subtype that only re-declares intercept and adds no members.
 */
package com.caltavik.caltavik.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

interface AppVersionHeaderInterceptor : Interceptor {
    override fun intercept(
        chain: Interceptor.Chain,
    ): Response
}
