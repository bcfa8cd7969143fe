package com.caltavik.caltavik.feature.profile

import analytics.AnalyticsServiceImpl
import analytics.SubscriptionAnalyticsTracker
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.conjugation.ConjugationDrillWebViewNavDestinationHandler
import app.date.DateUtils
import app.nav.settings.ProfileModal
import app.preferences.PremiumStatePreferences
import app.premium.ads.AdsVisibilityViewModel
import app.pronunciation.PronunciationWebViewNavDestinationHandler
import app.session.UserPreferences
import app.session.UserSession
import app.sync.LogOutHandler
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.feature.auth.SignInServer
import com.caltavik.caltavik.model.User
import melvavan.style.HomeActionsController
import norsabex.webview.ExerciseWebViewNavDestinationHandler
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumStateAccessor
import ui.theme.AppTheme
import webview.navigation.WebViewNavigator
import writingcoach.WritingCoachWebViewNavDestinationHandler

/** J28: the profile sheet greets the user signed in on the stand-in server, and log out clears the user. */
@RunWith(RobolectricTestRunner::class)
class ProfileModalTest {
    @get:Rule
    val compose = createComposeRule()

    @Before
    fun signIn() {
        SignInServer.pointAppAtServer()
        SignInServer.signUp("perfil")
    }

    @After
    fun signOut() = analytics2.UserSession.setUser(User())

    @Test
    fun theSheetGreetsTheSignedInUserAndLogOutClearsIt() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val storage = UserPreferences(context)
        val unpaid = object : PremiumStateAccessor {
            override fun isPremium() = false
        }
        val session = UserSession(storage, unpaid)
        val logOut = LogOutHandler(
            storage,
            SubscriptionAnalyticsTracker(AnalyticsServiceImpl(context), DateUtils()),
            unpaid,
            AdsVisibilityViewModel(PremiumStatePreferences(context), unpaid, session),
            webViewNavigator(),
            SignInServer.streaksRepository(),
        )
        val viewModel = ProfileViewModel(session, HomeActionsController(), SignInServer.streakAuthPrompt(), logOut, BuildConfigAccessorImpl())
        compose.setContent {
            AppTheme {
                ProfileModal(
                    userInfo = viewModel.getUserInfo(),
                    shortGreeting = true,
                    onSettingsClicked = {},
                    onSignInClicked = {},
                    onSignOutClicked = viewModel::logOut,
                )
            }
        }

        compose.onNodeWithText("Hi, perfil").assertExists()
        compose.onNodeWithText("Sign out").assertExists()
        viewModel.logOut()
        assertFalse(analytics2.UserSession.isLoggedIn())
        assertNull(viewModel.getUserInfo().username)
    }

    private fun webViewNavigator() = WebViewNavigator(
        webview.navigation.GrammarWebViewNavDestinationHandler(),
        webview.navigation.LearnWebViewNavDestinationHandler(),
        webview.navigation.VocabWebViewNavDestinationHandler(),
        ConjugationDrillWebViewNavDestinationHandler(),
        ExerciseWebViewNavDestinationHandler(),
        WritingCoachWebViewNavDestinationHandler(),
        PronunciationWebViewNavDestinationHandler(),
    )
}
