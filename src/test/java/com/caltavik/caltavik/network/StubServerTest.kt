package com.caltavik.caltavik.network

import analytics2.UserSession
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.session.UserPreferences
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.model.User
import com.caltavik.caltavik.network.di.NetworkModule_ProvideAppVersionHeaderInterceptorFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideCookiesHandlerFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideErrorInterceptorFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMoshiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideOkHttpClientFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRetrofitFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideSessionInterceptorFactory
import org.junit.After
import org.junit.Before
import retrofit2.Retrofit
import com.caltavik.caltavik.feature.auth.SignInServer
import stubs.server.ApiServer

/**
 * Points the custom API host setting at the test run's one stand-in server (AppUrls builds its
 * paths once, on first use, so the server is started before that) and builds the app's Retrofit
 * with the network factories, as the DI component joins them; signs out after.
 */
abstract class StubServerTest {
    protected val server: ApiServer get() = SignInServer.server
    protected lateinit var retrofit: Retrofit

    // Runs before the subclass's field initializers, which may reach AppUrls.
    init {
        SignInServer.pointAppAtServer()
    }

    @Before
    fun startServer() {
        SignInServer.pointAppAtServer()
        retrofit = appRetrofit()
    }

    @After
    fun signOut() {
        UserSession.setUser(User())
    }
}

private fun appRetrofit(): Retrofit {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val moshi = NetworkModule_ProvideMoshiFactory.provideMoshi()
    val buildConfig = BuildConfigAccessorImpl()
    val okHttpClient = NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(
        NetworkModule_ProvideErrorInterceptorFactory.provideErrorInterceptor(moshi),
        NetworkModule_ProvideSessionInterceptorFactory.provideSessionInterceptor(
            UserPreferences(context), NetworkModule_ProvideCookiesHandlerFactory.provideCookiesHandler()),
        NetworkModule_ProvideAppVersionHeaderInterceptorFactory.provideAppVersionHeaderInterceptor(buildConfig),
        buildConfig,
    )
    return NetworkModule_ProvideRetrofitFactory.provideRetrofit(okHttpClient, moshi)
}

private var sessions = 0

/** Signs "ana" in with a new session token, so her streak on the run's one server starts afresh. */
internal fun signIn() = UserSession.setUser(User(username = "ana", identifier = "7", token = "t0ken" + ++sessions))
