/*
 * Builds a new OkHttp client and Retrofit instance on each call, both using HeaderInterceptor so
 * every request gets the given headers.
 */
package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

object NetworkFactory {
    fun buildClient(headers: HashMap<String, String>): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor(headers))
            .build()

    /**
     * Retrofit.Builder.build fails without a base URL, and relative endpoint paths resolve against
     * this one.
     */
    fun buildRetrofit(headers: HashMap<String, String>): Retrofit = Retrofit.Builder()
        .baseUrl("https://www.google.com")
        .client(buildClient(headers))
        .build()
}
