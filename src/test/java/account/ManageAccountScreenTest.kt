package account

import analytics.AnalyticsServiceImpl
import analytics.SubscriptionAnalyticsTracker
import analytics.UserAnalytics
import analytics2.AppUrls
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.activity.ComponentActivity
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.date.DateUtils
import app.preferences.PremiumStatePreferences
import app.premium.ads.AdsVisibilityViewModel
import app.session.UserPreferences
import app.session.UserSession
import app.sync.LogOutHandler
import app.sync.UserRefresher
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.feature.auth.SignInServer
import com.caltavik.caltavik.feature.settings.manageaccount.ManageAccountViewModel
import com.caltavik.caltavik.network.di.NetworkModule
import connectivity.InternetConnectionDetectionController
import kotlinx.coroutines.flow.MutableStateFlow
import modules.LearningLanguageModule
import melvavan.style.HomeActionsController
import modules.DateTimeModule
import navigation.ManageAccountDestinationHandler
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import premium.PremiumStateAccessor
import ui.theme.AppTheme
import webview.navigation.WebViewNavigator

/** J31: manage account loads the site's account page (on the stand-in server) in its web view. */
@RunWith(RobolectricTestRunner::class)
class ManageAccountScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun theAccountPageLoads() {
        SignInServer.pointAppAtServer()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val storage = UserPreferences(context)
        val unpaid = object : PremiumStateAccessor {
            override fun isPremium() = false
        }
        val analytics = AnalyticsServiceImpl(context)
        val navigator = WebViewNavigator(
            webview.navigation.GrammarWebViewNavDestinationHandler(),
            webview.navigation.LearnWebViewNavDestinationHandler(),
            webview.navigation.VocabWebViewNavDestinationHandler(),
            app.conjugation.ConjugationDrillWebViewNavDestinationHandler(),
            norsabex.webview.ExerciseWebViewNavDestinationHandler(),
            writingcoach.WritingCoachWebViewNavDestinationHandler(),
            app.pronunciation.PronunciationWebViewNavDestinationHandler(),
        )
        val logOut = LogOutHandler(
            storage, SubscriptionAnalyticsTracker(analytics, DateUtils()), unpaid,
            AdsVisibilityViewModel(PremiumStatePreferences(context), unpaid, UserSession(storage, unpaid)),
            navigator, SignInServer.streaksRepository(),
        )
        val refresher = UserRefresher(
            NetworkModule.provideAuthenticationApi(SignInServer.retrofit()), storage,
            UserAnalytics(analytics, DateTimeModule.provide(), LearningLanguageModule.provide(context, BuildConfigAccessorImpl())), logOut,
        )
        val online = object : InternetConnectionDetectionController {
            override fun isConnected() = MutableStateFlow(true)
        }
        val model = ManageAccountViewModel(
            ManageAccountDestinationHandler(), online, refresher, HomeActionsController(), BuildConfigAccessorImpl(),
        )
        compose.setContent {
            AppTheme {
                ManageAccountScreenContainer(
                    viewModel = model,
                    navHostController = rememberNavController(),
                    webViewDestinationsNavController = navigator,
                )
            }
        }
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()

        val webView = findWebView(compose.activity.window.decorView)!!
        assertEquals(AppUrls.settingsUrl, shadowOf(webView).lastLoadedUrl)
    }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
