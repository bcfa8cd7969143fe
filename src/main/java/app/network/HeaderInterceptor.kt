/*
 * Adds a fixed set of headers to each outgoing OkHttp request, then passes the rebuilt request on
 * down the chain.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val headers: HashMap<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        // addHeader appends rather than replaces, so a header already on the request keeps its old
        // value as well.
        headers.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        return chain.proceed(requestBuilder.build())
    }
}
