/*
 * Adds a User-Agent header built from the app's version name to each request, except requests
 * whose path mentions learning-feed; those pass through unchanged.
 */
package com.caltavik.caltavik.network.interceptor

import buildconfig.BuildConfigAccessor
import okhttp3.Interceptor
import okhttp3.Response

class AppVersionHeaderInterceptorImpl(private val buildConfigAccessor: BuildConfigAccessor) :
    AppVersionHeaderInterceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        if (chain.request().url.encodedPath.contains("learning-feed")) {
            chain.proceed(chain.request())
        } else {
            chain.proceed(
                chain
                    .request()
                    .newBuilder()
                    .header(
                        "User-Agent",
                        "SD android v" + buildConfigAccessor.getVersionName(),
                    ).build(),
            )
        }
}
