/*
 * Wires the HTTP stack through plain factory functions that cache nothing, so each call builds a
 * new object. A Moshi instance with a date adapter feeds Retrofit's converter, and an OkHttpClient
 * carrying version, session and error interceptors backs a Retrofit based on the lists URL. Build
 * Moshi, the interceptors and the client before provideRetrofit, and build that before any API
 * provider. Each API provider either creates its interface directly or first rebases a copy with
 * withBaseUrl.
 */
package com.caltavik.caltavik.network.di

import analytics2.AppUrls
import buildconfig.BuildConfigAccessor
import app.cookies.CookieStore
import app.cookies.PersistentCookieJar
import app.session.UserStorageManager
import com.caltavik.caltavik.network.DateJsonAdapter
import com.caltavik.caltavik.network.api.AuthenticationApi
import com.caltavik.caltavik.network.api.BillingApi
import com.caltavik.caltavik.network.api.MelvaVanApi
import com.caltavik.caltavik.network.api.SearchSuggestionsApi
import com.caltavik.caltavik.network.api.StreaksApi
import com.caltavik.caltavik.network.api.TranslationApi
import com.caltavik.caltavik.network.api.RalteToApi
import com.caltavik.caltavik.network.interceptor.AppVersionHeaderInterceptor
import com.caltavik.caltavik.network.interceptor.AppVersionHeaderInterceptorImpl
import com.caltavik.caltavik.network.interceptor.ErrorInterceptor
import com.caltavik.caltavik.network.interceptor.ErrorInterceptorImpl
import com.caltavik.caltavik.network.interceptor.SessionInterceptor
import com.caltavik.caltavik.network.interceptor.SessionInterceptorImpl
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

object NetworkModule {

    fun provideSessionInterceptor(
        userStorageManager: UserStorageManager,
        cookiesHandler: CookieStore
    ): SessionInterceptor {
        return SessionInterceptorImpl(userStorageManager, cookiesHandler)
    }

    fun provideAppVersionHeaderInterceptor(
        buildConfigAccessor: BuildConfigAccessor
    ): AppVersionHeaderInterceptor {
        return AppVersionHeaderInterceptorImpl(buildConfigAccessor)
    }

    fun provideErrorInterceptor(moshi: Moshi): ErrorInterceptor {
        return ErrorInterceptorImpl(moshi)
    }

    fun provideCookiesHandler(): CookieStore {
        return PersistentCookieJar()
    }

    /**
     * Authentication and billing share the guide URL; withBaseUrl returns a new Retrofit, so the
     * shared instance stays on the lists URL for the other providers.
     */
    fun provideAuthenticationApi(retrofit: Retrofit): AuthenticationApi =
        retrofit.withBaseUrl(AppUrls.getGuideUrl()).create(AuthenticationApi::class.java)

    fun provideBillingApi(retrofit: Retrofit): BillingApi =
        retrofit.withBaseUrl(AppUrls.getGuideUrl()).create(BillingApi::class.java)

    fun provideTranslationApi(retrofit: Retrofit): TranslationApi =
        retrofit.withBaseUrl("https://traductor1.wordsite.example/").create(TranslationApi::class.java)

    fun provideSearchSuggestionsApi(retrofit: Retrofit): SearchSuggestionsApi =
        retrofit.withBaseUrl("https://suggest1.wordsite.example/").create(SearchSuggestionsApi::class.java)

    /**
     * Created on the shared Retrofit unchanged, so these three APIs resolve paths against the
     * lists URL and never pass through withBaseUrl's custom-host check.
     */
    fun provideRalteToApi(retrofit: Retrofit): RalteToApi =
        retrofit.create(RalteToApi::class.java)

    fun provideMelvaVanApi(retrofit: Retrofit): MelvaVanApi =
        retrofit.create(MelvaVanApi::class.java)

    fun provideStreaksApi(retrofit: Retrofit): StreaksApi =
        retrofit.create(StreaksApi::class.java)

    fun provideOkHttpClient(
        errorInterceptor: ErrorInterceptor,
        sessionInterceptor: SessionInterceptor,
        appVersionHeaderInterceptor: AppVersionHeaderInterceptor,
        buildConfigAccessor: BuildConfigAccessor,
    ): OkHttpClient {
        // Application interceptors run in the order added on the way out and in reverse on the way
        // back: version header, then session, then error handling.
        val builder = OkHttpClient.Builder().apply {
            addInterceptor(appVersionHeaderInterceptor)
            addInterceptor(sessionInterceptor)
            addInterceptor(errorInterceptor)

            // The call timeout caps the whole call at one minute, while the read and write limits
            // apply to each socket operation.
            callTimeout(1, TimeUnit.MINUTES)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)

            // Added last, so in debug builds it logs the request after the other interceptors have
            // changed it, and the response before the error interceptor sees it; BODY level
            // includes headers and bodies.
            if (buildConfigAccessor.isDebug()) {
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                addInterceptor(loggingInterceptor)
            }
        }
        return builder.build()
    }

    /**
     * Moshi has no built-in adapter for java.util.Date, so DateJsonAdapter is registered before
     * the Retrofit converter is made from this instance.
     */
    fun provideMoshi(): Moshi {
        return Moshi.Builder()
            .add(DateJsonAdapter())
            .build()
    }

    fun provideRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        return Retrofit.Builder()
            // The lists URL has no closing "/", which Retrofit requires of a base URL.
            .baseUrl(AppUrls.getListsUrl() + "/")
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }
}
