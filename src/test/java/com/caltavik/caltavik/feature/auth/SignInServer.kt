package com.caltavik.caltavik.feature.auth

import analytics.AnalyticsInteractor
import analytics.AnalyticsServiceImpl
import analytics2.Environment2
import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.session.UserPreferences
import app.streaks.StreaksRepository
import app.date.DateUtils
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMoshiFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRetrofitFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideStreaksApiFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import android.content.Context
import analytics2.UserSession
import com.caltavik.caltavik.network.auth.AuthError
import com.caltavik.caltavik.network.auth.AuthListener
import com.caltavik.caltavik.network.auth.AuthService
import com.caltavik.caltavik.network.auth.CreateUserResponse
import com.caltavik.caltavik.network.di.NetworkModule_ProvideCookiesHandlerFactory
import com.caltavik.caltavik.network.di.NetworkModule_ProvideSessionInterceptorFactory
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import streaks.GetStreaksUseCase
import streaks.RepairStreakUseCase
import streaks2.StreakAuthPrompt
import stubs.server.ApiServer

/**
 * The test run's one stand-in server: AuthService builds its client and AppUrls its paths once, on
 * first use, so the server lives as long as the test class loader. The app's custom API host points
 * at it; each test that reaches AppUrls points it there first.
 */
object SignInServer {
    val server: ApiServer by lazy { ApiServer.start(0) }

    fun pointAppAtServer() {
        val host = server.baseUrl().removeSuffix("/")
        Environment2.setApiHost("custom")
        Environment2.setAuthEndpoint(host)
        Environment2.setWebViewEndpoint(host)
        Environment2.setPlaygroundEndpoint(host)
    }

    /** The app's Retrofit on the server, sending the signed-in user's token as the app does. */
    fun retrofit(): Retrofit {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val client = OkHttpClient.Builder().addInterceptor(NetworkModule_ProvideSessionInterceptorFactory.provideSessionInterceptor(
            UserPreferences(context), NetworkModule_ProvideCookiesHandlerFactory.provideCookiesHandler())).build()
        return NetworkModule_ProvideRetrofitFactory.provideRetrofit(client, NetworkModule_ProvideMoshiFactory.provideMoshi())
    }

    fun streaksRepository(): StreaksRepository {
        val api = NetworkModule_ProvideStreaksApiFactory.provideStreaksApi(retrofit())
        val dates = DateUtils()
        return StreaksRepository(dates, GetStreaksUseCase(api), RepairStreakUseCase(api, dates))
    }

    /** The streak prompt as the DI component builds it, on the app's streaks API. */
    fun streakAuthPrompt(): StreakAuthPrompt = StreakAuthPrompt(streaksRepository())

    /** Creates the account on the server through AuthService and signs it in, as registering does. */
    fun signUp(username: String) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        var done = false
        AuthService.createUser(username, "$username@example.com", "secreto", "en", object : AuthListener {
            override fun onUserRegistered(response: CreateUserResponse) {
                UserSession.signUp(context, response.token, "email", response.user)
                done = true
            }

            override fun onAuthError(err: AuthError) = error(err.errors.first().message)

            override fun onUnknownError() = error("sign-up failed")
        })
        awaitMain { done }
    }

    fun pageViewTracker(): AnalyticsInteractor {
        val context = ApplicationProvider.getApplicationContext<Context>()
        return AnalyticsInteractor(AnalyticsServiceImpl(context), UserPreferences(context))
    }

    fun login(prompt: StreakAuthPrompt = streakAuthPrompt()): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java).also {
            auth.LoginInjector.injectStreak(it.get(), prompt)
            auth.LoginInjector.injectAnalytics(it.get(), pageViewTracker())
        }.setup().get()

    fun register(prompt: StreakAuthPrompt = streakAuthPrompt()): RegisterActivity =
        Robolectric.buildActivity(RegisterActivity::class.java).also {
            auth.RegisterInjector.injectStreak(it.get(), prompt)
            auth.RegisterInjector.injectAnalytics(it.get(), pageViewTracker())
        }.setup().get()

    /** Runs the main looper until [done] holds: the server answers on OkHttp's threads. */
    fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun finished(activity: Activity): () -> Boolean = { activity.isFinishing }
}
