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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import streaks.GetStreaksUseCase
import streaks.RepairStreakUseCase
import streaks2.StreakAuthPrompt
import stubs.server.ApiServer

/**
 * One stand-in server for the sign-in screens: AuthService builds its client once, on first use,
 * so the server lives as long as the test class loader. The app's custom API host points at it.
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

    /** The streak prompt as the DI component builds it, on the app's streaks API. */
    fun streakAuthPrompt(): StreakAuthPrompt {
        val api = NetworkModule_ProvideStreaksApiFactory.provideStreaksApi(
            NetworkModule_ProvideRetrofitFactory.provideRetrofit(gc.z_2(OkHttpClient.Builder()), NetworkModule_ProvideMoshiFactory.provideMoshi()))
        val dates = DateUtils()
        return StreakAuthPrompt(StreaksRepository(dates, GetStreaksUseCase(api), RepairStreakUseCase(api, dates)))
    }

    fun pageViewTracker(): AnalyticsInteractor {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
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
